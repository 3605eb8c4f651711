#!/bin/sh
# Starts the game stand-in with a loader and the built mod: ./run.sh <fabric|neoforge|forge> [gameDir [--username N]]
# (after "mvn verify" or "mvn package"). Commands are read from standard input; see README.
# ./run.sh launcher [gameDir] [--name N] [--accent #RRGGBB] [--streamer] starts the launcher stand-in
# (start it first, in its own terminal).
cd "$(dirname "$0")"
case "$1" in
    launcher) shift; exec java -cp "$(cat justicemod/target/classpath.txt):stubs/launcher/target/launcher-standin-1.0.0.jar" \
        standin.launcher.Launcher "$@" ;;
    fabric) main=net.fabricmc.loader.impl.launch.Main ;;
    neoforge) main=net.neoforged.fml.loading.Main ;;
    forge) main=net.minecraftforge.fml.loading.Main ;;
    *) echo "usage: $0 <fabric|neoforge|forge|launcher> [gameDir]" >&2; exit 2 ;;
esac
dir=${2:-run}; shift; [ $# -gt 0 ] && shift
exec java -Djava.awt.headless=true -cp "$(cat justicemod/target/classpath.txt):justicemod/target/justicemod-1.0.0.jar" \
    "$main" --gameDir "$dir" "$@"
