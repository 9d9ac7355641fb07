// Local stand-in Parse server for FreeHour's tests: Parse Server on PostgreSQL, mounted at /parse on one Express app.
'use strict';

// No ./logs folder: parse-server reads this when it is first required; logs go to stdout (server.log).
process.env.PARSE_SERVER_LOGS_FOLDER = process.env.PARSE_SERVER_LOGS_FOLDER || 'null';

const express = require('express');
const { ParseServer, FileSystemAdapter } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const appId = process.env.PARSE_APP_ID || 'YOUR_PARSE_APP_ID';
const masterKey = process.env.PARSE_MASTER_KEY || 'freehour-master';
const databaseURI =
  process.env.PARSE_DATABASE_URI || 'postgres://freehour:freehour@127.0.0.1:5432/freehour';

async function main() {
  const app = express();

  const parse = new ParseServer({
    appId,
    masterKey,
    databaseURI,
    serverURL: `http://127.0.0.1:${port}/parse`,
    allowClientClassCreation: true, // the app creates its classes on first save
    enforcePrivateUsers: false, // the app reads its friends' names and pictures from _User, as older Parse servers allowed
    logsFolder: null,
    filesAdapter: new FileSystemAdapter(), // photos the app uploads, kept under ./files
  });
  await parse.start();
  app.use('/parse', parse.app);

  // The app's own REST API will be mounted here, beside /parse, on the same Express app.
  app.use(require('./social')({ serverURL: `http://127.0.0.1:${port}/parse`, appId, masterKey }));
  app.use(require('./api')({ serverURL: `http://127.0.0.1:${port}/parse`, appId, masterKey }));

  const http = app.listen(port, '127.0.0.1', async () => {
    // Columns the app queries with "not equal to true" or "does not exist" before any row sets them: on PostgreSQL a
    // query on a missing column matches nothing, where the app expects it to match every row (the tasks query asks
    // for tasks without "from"). Adding an existing column fails: ignored.
    const bool = { type: 'Boolean' };
    const columns = {
      Slot: { hidden: bool }, Offers: { isStillValid: bool, isUpcoming: bool, isCloudigo: bool }, Event: { featured: bool },
      Task: { from: { type: 'Pointer', targetClass: '_User' }, accepted: bool },
    };
    for (const [className, fields] of Object.entries(columns)) {
      for (const [name, field] of Object.entries(fields)) {
        const schema = (method) => fetch(`http://127.0.0.1:${port}/parse/schemas/${className}`, {
          method,
          headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' },
          body: JSON.stringify({ className, fields: { [name]: field } }),
        });
        await schema('POST').then((r) => r.ok || schema('PUT'));
      }
    }
    console.log(`FreeHour test server on http://127.0.0.1:${port} (Parse at /parse, appId ${appId})`);
  });

  // parse.handleShutdown() only works with ParseServer.startApp (it closes its own http server), so just exit.
  const shutdown = (signal) => {
    console.log(`FreeHour test server stopping (${signal})`);
    http.close();
    process.exit(0);
  };
  process.on('SIGTERM', shutdown);
  process.on('SIGINT', shutdown);
}

main().catch((err) => {
  console.error('FreeHour test server failed to start:', err);
  process.exit(1);
});
