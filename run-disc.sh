#!/usr/bin/env bash
# Builds the disc (target/disc) and starts it in VLC (libbluray's BD-J player) on $DISPLAY.
# The program's log (its standard output) goes to target/run/bd.log.
set -e
cd "$(dirname "$0")"
[ -n "$DISPLAY" ] || { echo "No DISPLAY set (headless: Xvfb :57 & export DISPLAY=:57)" >&2; exit 1; }
[ "$1" = "--no-build" ] || mvn -B -q package -DskipTests

# The disc: committed skeleton (index.bdmv, BDJO, disc files) plus the project's JAR.
rm -rf target/disc target/run
cp -r disc target/disc
cp target/bluray-client-*.jar target/disc/BDMV/JAR/00000.jar
# Persistent and cache roots, temp folder and home of the player, all writable by it.
run="$PWD/target/run"
mkdir -p "$run/persistent" "$run/cache" "$run/tmp" "$run/home"
chmod -R a+rX target/disc && chmod -R a+rwX "$run"

# libbluray starts its JVM from JAVA_HOME: this machine's JDK (the one `java` runs from).
java_home="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}"
set -- DISPLAY="$DISPLAY" HOME="$run/home" JAVA_HOME="$java_home" \
    LIBBLURAY_PERSISTENT_ROOT="$run/persistent" LIBBLURAY_CACHE_ROOT="$run/cache" \
    JAVA_TOOL_OPTIONS="-Djava.io.tmpdir=$run/tmp" \
    BD_DEBUG_MASK=0x3A0C0 BD_DEBUG_FILE="$run/bd.log" \
    vlc -I dummy --no-audio "bluray://$PWD/target/disc"
echo "Starting the disc in VLC; the program's log goes to $run/bd.log"
# VLC refuses to run as root: run it as nobody then.
if [ "$(id -u)" = 0 ]; then
    exec setpriv --reuid=nobody --regid=nogroup --clear-groups env -i "$@"
fi
exec env "$@"
