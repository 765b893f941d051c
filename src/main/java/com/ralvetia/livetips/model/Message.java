package com.ralvetia.livetips.model;

/**
 * One chat message as stored under "2d_Message". The timestamp holds the send time in
 * milliseconds; read back from the database it is a Long.
 */
public class Message {

    public String content;
    public String name;
    public Object timestamp;

    public Message() {
    }

    public Message(String content, String name) {
        this.content = content;
        this.name = name;
        this.timestamp = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public Object getTimestamp() {
        return timestamp;
    }
}
