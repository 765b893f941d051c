package c.c.c.d;

import c.c.c.b.a.h;
import c.c.c.b.t;

public class a_2 extends t {
    /**
     * Readers of type h handle this themselves through F; every other reader goes through the
     * cached token in reader.i.
     */
    @Override
    public void a(b_2 reader) {
        // Check if the reader is an instance of h
        if (reader instanceof h) {
            // Cast to h and call F method
            ((h) reader).F();
        } else {
            // Get the current token, reading it if it's not set
            int token = reader.i;
            if (token == 0) {
                token = reader.f(); // Read the token
            }

            // Determine the new token based on the current token
            if (token == 13) {
                // Only 13, 12 and 14 are accepted; each is replaced in place with 9, 8 or 10
                // rather than returned.
                reader.i = 9;
            } else if (token == 12) {
                reader.i = 8;
            } else if (token == 14) {
                reader.i = 10;
            } else {
                // Throw an exception if the token is not expected
                throw new IllegalStateException(
                        "Expected a name but was " + reader.z() + reader.q());
            }
        }
    }
}
