#!/usr/bin/env bash
# Starts the app as a user would: the stand-in server (stubs/www on localhost:8080), then the
# launcher's SplashActivity under Robolectric, then the MainActivity that it opens.
set -euo pipefail
cd "$(dirname "$0")"
python3 -m http.server 8080 --bind 127.0.0.1 --directory stubs/www >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
graphics=()
[ "$(uname -m)" = x86_64 ] && graphics=(-Drobolectric.graphicsMode=NATIVE)
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false "${graphics[@]}" 2>&1 \
    | grep -E '^(liveTime|liveDate|tvlivedata|liveset|livevalue|screenshot): |ERROR|FAIL'
