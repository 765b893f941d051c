#!/usr/bin/env bash
# Starts the app as a user would: the stand-in server (LocalServer: stubs/www on localhost:8080 and
# on blog.example's port 443), then the launcher's SplashActivity under Robolectric, then the
# MainActivity that it opens.
set -euo pipefail
cd "$(dirname "$0")"
graphics=()
[ "$(uname -m)" = x86_64 ] && graphics=(-Drobolectric.graphicsMode=NATIVE)
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false "${graphics[@]}" 2>&1 \
    | grep -E '^(liveTime|liveDate|tvlivedata|liveset|livevalue|screenshot): |ERROR|FAIL'
