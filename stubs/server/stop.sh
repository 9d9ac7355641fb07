#!/usr/bin/env bash
# Stops the local stand-in Parse server for FreeHour's tests (the node process in server.pid); PostgreSQL stays running.
set -euo pipefail
cd "$(dirname "$0")"

if [ ! -f server.pid ]; then
  echo "[server/stop.sh] not running (no server.pid)"; exit 0
fi
PID="$(cat server.pid)"
if kill -0 "$PID" 2>/dev/null; then
  kill "$PID"
  for _ in $(seq 20); do
    kill -0 "$PID" 2>/dev/null || break
    sleep 0.5
  done
  if kill -0 "$PID" 2>/dev/null; then
    kill -9 "$PID" 2>/dev/null || true
  fi
  echo "[server/stop.sh] stopped PID $PID"
else
  echo "[server/stop.sh] PID $PID was not running"
fi
rm -f server.pid
