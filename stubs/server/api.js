// The app's own REST API (its Retrofit ApiService; the paths are app.sync.ApiEndpoint's), beside Parse on the same
// Express app: calendar, game token, scores, malicious scores, offer limit and others who claimed an offer. Each
// route works on the stored Parse data (Parse REST API) for the user of the session token the app sends; errors
// answer in plain text, as the app reads the error body ("Not_Authorized", "Malicious_Attempt").
'use strict';

const crypto = require('crypto');
const express = require('express');

module.exports = function api({ serverURL, appId, masterKey }) {
  const router = express.Router();
  const json = express.json();
  const fail = (status, message) => Object.assign(new Error(message), { status });

  // A Parse REST call as the master.
  async function parse(method, path, body) {
    const headers = { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey, 'Content-Type': 'application/json' };
    const res = await fetch(serverURL + path, { method, headers, body: body && JSON.stringify(body) });
    const answer = await res.json();
    if (!res.ok) throw fail(res.status === 404 ? 404 : 500, answer.error);
    return answer;
  }
  const find = async (className, where, options = {}) =>
    (await parse('GET', `/classes/${className}?` + new URLSearchParams({ where: JSON.stringify(where), limit: '10000', ...options }))).results;
  const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
  const date = (d) => ({ __type: 'Date', iso: d.toISOString() });
  const startOfToday = () => new Date(new Date().setHours(0, 0, 0, 0));

  // The caller: the user whose session token came with the request.
  async function caller(req) {
    const token = req.get('session-token');
    const res = token && await fetch(serverURL + '/users/me', { headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Session-Token': token } });
    if (!res || !res.ok) throw fail(401, 'Not_Authorized');
    return res.json();
  }
  // The caller's accepted friendships, with both users.
  const friendships = (me) => find('Friends', {
    $or: [{ friend1: pointer('_User', me.objectId) }, { friend2: pointer('_User', me.objectId) }], status: 'accepted',
  }, { include: 'friend1,friend2' });
  const other = (friendship, me) => (friendship.friend1.objectId === me.objectId ? friendship.friend2 : friendship.friend1);

  // Calendar: the caller's entries and those of the friends who share their timetable (the friendship's permission
  // for the friend, else the friend's own), hidden entries left out, as the app's Calendar… models parse them. The
  // answer is always the whole of it, whatever lastSyncDate says: the app keeps what it links and deletes the rest
  // (CalendarRepository.saveCalendar), so a deleted or hidden entry leaves the app at the next sync, and a reset
  // (RemoteRepository.deleteTimeTable) deletes every entry the answer lists.
  router.get('/calendar', async (req, res) => {
    const me = await caller(req);
    const timetable = async (user) => (await find('Calendar', {
      owner: pointer('_User', user.objectId),
    }, { include: 'subject,venue' })).filter((e) => e.isHidden !== true).map((e) => ({
      objectId: e.objectId,
      subject: e.subject && { objectId: e.subject.objectId, name: e.subject.name, color: e.subject.color, hidden: e.subject.hidden },
      venue: e.venue && { objectId: e.venue.objectId, online: e.venue.online, name: e.venue.name, hidden: e.venue.hidden },
      isRecurring: e.isRecurring, recurrenceRule: e.recurrenceRule, googleGenerated: e.googleGenerated, notes: e.notes,
      startDate: e.startDate, endDate: e.endDate, duration: e.duration,
    }));
    const owner = (u) => ({
      objectId: u.objectId, contact_person: u.contact_person, image: u.image && { url: u.image.url },
      interests: u.interests, area_of_study: u.area_of_study,
    });
    const friends = await Promise.all((await friendships(me)).map(async (f) => {
      const friend = other(f, me);
      const permission = (f.permission && f.permission[friend.objectId]) || friend.permission || {};
      const shouldSync = permission.share_timetable === true || permission.full_timetable === true;
      return {
        objectId: f.objectId, friend1: owner(f.friend1), friend2: owner(f.friend2), shouldSync,
        timetable: shouldSync ? await timetable(friend) : [],
      };
    }));
    res.json({ data: { me: { timetable: await timetable(me) }, friends } });
  });

  // Users flagged by a malicious score report get no game token and can post no score.
  async function notFlagged(me) {
    if ((await find('MaliciousScore', { user: pointer('_User', me.objectId) }, { limit: '1' })).length) {
      throw fail(403, 'Malicious_Attempt');
    }
  }

  // Game token: a one-time token for one game, which the score of that game must bring.
  router.post('/game/token', async (req, res) => {
    const me = await caller(req);
    await notFlagged(me);
    const token = crypto.randomUUID();
    await parse('POST', '/classes/GameToken', { user: pointer('_User', me.objectId), token, used: false, ACL: {} });
    res.json({ token });
  });

  // Takes up the caller's game token of the body, if there is one, unused.
  async function useToken(me, token) {
    const [found] = await find('GameToken', { user: pointer('_User', me.objectId), token: String(token), used: false });
    if (found) await parse('PUT', `/classes/GameToken/${found.objectId}`, { used: true });
    return found;
  }

  // Score: a game's score, with the caller's unused game token of that game.
  router.post('/score', json, async (req, res) => {
    const me = await caller(req);
    await notFlagged(me);
    const score = String(req.body.score);
    if (!/^\d+$/.test(score) || !(await useToken(me, req.body['game-token']))) throw fail(403, 'Malicious_Attempt');
    const saved = await parse('POST', '/classes/Score', { user: pointer('_User', me.objectId), score: Number(score), ACL: {} });
    res.json({ objectId: saved.objectId });
  });

  // Malicious score: the app's report of a game it caught cheating; its token is spent and the caller flagged.
  router.post('/score/malicious', json, async (req, res) => {
    const me = await caller(req);
    await useToken(me, req.body['game-token']);
    const report = { user: pointer('_User', me.objectId), score: Number(req.body.score), ACL: {} };
    const saved = await parse('POST', '/classes/MaliciousScore', report);
    res.json({ objectId: saved.objectId });
  });

  // Scores: the best score of each user, highest first, of today only, of the caller only (user-id must be the
  // caller), or of the caller and the caller's friends only; at most limit.
  router.get('/score', async (req, res) => {
    const me = await caller(req);
    if (req.get('user-id') !== me.objectId) throw fail(401, 'Not_Authorized');
    const where = {};
    if (req.query['today-only'] === 'true') where.createdAt = { $gte: date(startOfToday()) };
    if (req.query['user-only'] === 'true') where.user = pointer('_User', me.objectId);
    else if (req.query['friends-only'] === 'true') {
      const ids = [me.objectId, ...(await friendships(me)).map((f) => other(f, me).objectId)];
      where.user = { $in: ids.map((id) => pointer('_User', id)) };
    }
    const best = new Map();
    for (const s of await find('Score', where, { include: 'user', order: '-score,createdAt' })) {
      if (!best.has(s.user.objectId)) {
        best.set(s.user.objectId, { objectId: s.objectId, score: s.score, userName: s.user.contact_person, userImage: s.user.image && s.user.image.url });
      }
    }
    res.json([...best.values()].slice(0, Number(req.query.limit) || undefined));
  });

  // Offer limit: true when the caller may not redeem the offer now: already redeemed (today, or ever for a weekly
  // freebie or raffle), or the offer's dayLimit of redeems today is reached.
  router.get('/offer/limit', async (req, res) => {
    const me = await caller(req);
    const offer = await parse('GET', `/classes/SummerOffer/${encodeURIComponent(req.query.offer)}`);
    const weekly = offer.weeklyFreebie === true || offer.weeklyRaffle === true;
    const redeems = await find('SummerOfferRedeem', { offer: pointer('SummerOffer', offer.objectId) });
    const today = redeems.filter((r) => new Date(r.createdAt) >= startOfToday());
    const mine = (weekly ? redeems : today).some((r) => r.user && r.user.objectId === me.objectId);
    res.json({ data: mine || (offer.dayLimit != null && today.length >= offer.dayLimit) });
  });

  // Others who claimed: the other users who redeemed the offer (offer=freshers: any freshers freebie), latest first.
  router.get('/offer/claimed', async (req, res) => {
    const me = await caller(req);
    const offer = req.query.offer === 'freshers'
      ? { $inQuery: { where: { freshersFreebies: true }, className: 'SummerOffer' } }
      : pointer('SummerOffer', String(req.query.offer));
    const users = new Map();
    for (const r of await find('SummerOfferRedeem', { offer, user: { $ne: pointer('_User', me.objectId) } }, { include: 'user', order: '-createdAt' })) {
      if (r.user && !users.has(r.user.objectId)) {
        users.set(r.user.objectId, { name: r.user.contact_person, image: r.user.image && r.user.image.url });
      }
    }
    res.json({ data: [...users.values()] });
  });

  router.use((err, req, res, next) => res.status(err.status || 500).type('text').send(err.message));
  return router;
};
