#!/usr/bin/env bash
# Starts the program in its host, Robolectric: SplashActivity from the launcher intent, with the
# cloud stand-in (stubs/server) and the MQTT broker running; commands are read from standard input.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile </dev/null >&2
exec java -Djdk.net.hosts.file="$PWD/stubs/hosts" -Drobolectric.usePreinstrumentedJars=false -Dap.device.host=127.0.0.1 \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore com.jalrotix.twcleaner.host.StartHost
