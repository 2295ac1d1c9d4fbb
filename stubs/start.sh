#!/usr/bin/env bash
# Builds the stand-in server and the plug-in, then starts the server in run/ (ignored by git), reading console lines
# from standard input. Options: an MC version (1.12.2 by default) and the stand-in plug-ins to enable first
# (Vault WorldGuard ASkyBlock AcidIsland Towny).
set -e
cd "$(dirname "$0")/.."
mvn -B -q -f stubs install
mvn -B -q package -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run
cd run
exec java -cp "../target/minions-1.0.jar:$(cat ../target/classpath.txt)" standin.Console "$@"
