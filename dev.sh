#!/usr/bin/env bash
# Builds the app and runs its tests (bash dev.sh test), or starts it under Robolectric (bash dev.sh start).
# Installs aapt and the framework resources when missing, and runs the clip server stand-in meanwhile.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
	apt-get update -q && apt-get install -y -q "${need[@]}"
fi
bash stubs/clipserver.sh >/dev/null 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/8642) 2>/dev/null && break; sleep 0.2; done
case "${1:-test}" in
	test) mvn -B test ;;
	start) mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false ;;
	*) echo "usage: bash dev.sh [test|start]" >&2; exit 2 ;;
esac
