// The app's own API for friends and chat (its Volley calls), beside Parse on the same Express app: friend search,
// Google calendar sync, chat send and push to a user. Each route works on the stored Parse data (Parse REST API)
// for the user of the session token the app sends.
'use strict';

const express = require('express');

module.exports = function social({ serverURL, appId, masterKey }) {
  const router = express.Router();
  const json = express.json();

  // A Parse REST call as the user of the session token, or as the master without one.
  async function parse(method, path, { token, body } = {}) {
    const headers = { 'X-Parse-Application-Id': appId, 'Content-Type': 'application/json' };
    if (token) headers['X-Parse-Session-Token'] = token;
    else headers['X-Parse-Master-Key'] = masterKey;
    const res = await fetch(serverURL + path, { method, headers, body: body && JSON.stringify(body) });
    const answer = await res.json();
    if (!res.ok) throw Object.assign(new Error(answer.error), { status: res.status });
    return answer;
  }
  const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
  const query = (where, keys) => '?' + new URLSearchParams({ where: JSON.stringify(where), keys });

  // The caller: the user whose session token came with the request.
  async function caller(token) {
    try {
      return await parse('GET', '/users/me', { token });
    } catch (e) {
      throw Object.assign(new Error('invalid session token'), { status: 401 });
    }
  }

  // Friend search (invite by email or name): users whose email or username is the keyword, or whose name holds it,
  // ignoring case; the caller too, so the app can tell that it added itself. The app encodes the keyword.
  router.get('/friends/search', async (req, res) => {
    await caller(req.get('session-token'));
    const keyword = decodeURIComponent((req.originalUrl.split('keyword=')[1] || '').split('&')[0]);
    if (!/^[a-zA-Z0-9_@. +]+$/.test(keyword)) return res.status(400).json({ error: 'InvalidKeyword' });
    const pattern = keyword.replace(/[.+]/g, '\\$&');
    const exactly = { $regex: `^${pattern}$`, $options: 'i' };
    const named = { $regex: pattern, $options: 'i' };
    const where = { $or: [{ email: exactly }, { username: exactly }, { contact_person: named }] };
    const { results } = await parse('GET', '/users' + query(where, 'contact_person,image'));
    res.json(results.map(({ objectId, contact_person, image }) => ({ objectId, contact_person, image })));
  });

  // Google calendar sync. Google's services are not rebuilt here: an auth code links the caller's account for sync
  // (kept in google_tokens, which the app removes on sign-out) and the answer says whether the caller has a link.
  router.get('/v2/calendar/sync', async (req, res) => {
    const token = req.get('Parse-Session-Token');
    const user = await caller(token);
    const code = req.get('Google-Auth-Code');
    if (code) {
      const body = { google_tokens: { authCode: code }, enableGoogleSync: true };
      await parse('PUT', `/users/${user.objectId}`, { token, body });
    }
    res.json({ result: String(Boolean(code || user.google_tokens)) });
  });

  // Chat send: stores the message in Chat as ChatActivity reads it back (sender, and recipient or group), to a user
  // or to a group the caller is a member of; delivered once stored.
  router.post('/chat/send', json, async (req, res) => {
    const token = req.get('session-token');
    const user = await caller(token);
    const { recipient, message, group } = req.body;
    const chat = { sender: pointer('_User', user.objectId), message };
    if (group) {
      const { members = [] } = await parse('GET', `/classes/Group/${group}`);
      if (!members.some((member) => member.objectId === user.objectId)) {
        return res.status(403).json({ error: 'not a member of this group' });
      }
      chat.group = pointer('Group', group);
    } else {
      await parse('GET', `/users/${recipient}`);
      chat.recipient = pointer('_User', recipient);
    }
    await parse('POST', '/classes/Chat', { token, body: chat });
    res.json({ delivered: true });
  });

  // Push to a user: addressed to the recipient's devices (the installations the app saves with the user as owner)
  // and recorded in PushNotification; this server has no push adapter, so nothing leaves it. delivered: the
  // recipient has a device.
  router.post('/push/user', json, async (req, res) => {
    const token = req.get('session-token');
    const user = await caller(token);
    const { recipient, message } = req.body;
    await parse('GET', `/users/${recipient}`);
    const owned = query({ owner: pointer('_User', recipient) }, 'objectId');
    const { results } = await parse('GET', '/installations' + owned);
    const installations = results.map((installation) => installation.objectId);
    const sender = pointer('_User', user.objectId);
    const body = { sender, recipient: pointer('_User', recipient), message, installations };
    await parse('POST', '/classes/PushNotification', { token, body });
    res.json({ delivered: installations.length > 0 });
  });

  router.use((err, req, res, next) => res.status(err.status || 500).json({ error: err.message }));
  return router;
};
