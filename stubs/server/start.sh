#!/usr/bin/env bash
# Starts the local stand-in Parse server for FreeHour's tests (PostgreSQL + node index.js); safe to run again.
set -euo pipefail
cd "$(dirname "$0")"

export PARSE_PORT="${PARSE_PORT:-1337}"
export PARSE_APP_ID="${PARSE_APP_ID:-YOUR_PARSE_APP_ID}"
export PARSE_MASTER_KEY="${PARSE_MASTER_KEY:-freehour-master}"
DB_USER="${PARSE_DB_USER:-freehour}"
DB_PASSWORD="${PARSE_DB_PASSWORD:-freehour}"
DB_NAME="${PARSE_DB_NAME:-freehour}"
TIMEOUT="${PARSE_START_TIMEOUT:-60}"
HEALTH_URL="http://127.0.0.1:${PARSE_PORT}/parse/health"

log() { echo "[server/start.sh] $*"; }

healthy() {
  node -e 'fetch(process.argv[1]).then(r => process.exit(r.ok ? 0 : 1), () => process.exit(1))' "$HEALTH_URL"
}

# 1. PostgreSQL: install if absent, start the cluster if down.
if ! command -v pg_ctlcluster >/dev/null 2>&1; then
  log "installing postgresql"
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
PG_VERSION="$(pg_lsclusters -h | awk '$2 == "main" { print $1; exit }')"
if [ -z "$PG_VERSION" ]; then
  log "no PostgreSQL 'main' cluster found (pg_lsclusters)"; exit 1
fi
PG_PORT="$(pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" { print $3 }')"
if ! pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" { print $4 }' | grep -q online; then
  log "starting PostgreSQL $PG_VERSION/main"
  pg_ctlcluster "$PG_VERSION" main start
fi

# 2. Role and database (created once).
psql_admin() { runuser -u postgres -- psql -p "$PG_PORT" -v ON_ERROR_STOP=1 -qtAc "$1"; }
if [ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER'")" != "1" ]; then
  log "creating role $DB_USER"
  psql_admin "CREATE ROLE \"$DB_USER\" LOGIN PASSWORD '$DB_PASSWORD'"
fi
if [ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" != "1" ]; then
  log "creating database $DB_NAME"
  psql_admin "CREATE DATABASE \"$DB_NAME\" OWNER \"$DB_USER\""
fi
export PARSE_DATABASE_URI="postgres://${DB_USER}:${DB_PASSWORD}@127.0.0.1:${PG_PORT}/${DB_NAME}"

# 3. Node modules.
if [ ! -d node_modules ]; then
  log "npm ci"
  npm ci --no-audit --no-fund --loglevel=error
fi

# 4. The node server, unless ours is already running.
if [ -f server.pid ] && kill -0 "$(cat server.pid)" 2>/dev/null; then
  log "already running (PID $(cat server.pid))"
else
  rm -f server.pid
  if healthy; then
    log "something not started by this script already answers on $HEALTH_URL; stop it first"; exit 1
  fi
  nohup node index.js </dev/null >server.log 2>&1 &
  echo $! > server.pid
  log "started node (PID $(cat server.pid)), log in $(pwd)/server.log"
fi

# 5. Wait until it answers.
for _ in $(seq "$TIMEOUT"); do
  if healthy; then
    log "ready: http://127.0.0.1:${PARSE_PORT}/parse (appId $PARSE_APP_ID)"
    exit 0
  fi
  if ! kill -0 "$(cat server.pid)" 2>/dev/null; then
    log "node exited; last lines of server.log:"; tail -n 30 server.log; rm -f server.pid; exit 1
  fi
  sleep 1
done
log "no answer from $HEALTH_URL after ${TIMEOUT}s; last lines of server.log:"; tail -n 30 server.log
exit 1
