// Stand-in for the news server that the app reads: it loads data.json and answers each request by
// filtering and paging those records. img/... answers a placeholder PNG, page/... a plain HTML page
// that shows the request's query. Node, no packages: node stubs/server.js [PORT env, default 8089]
const http = require('http');
const fs = require('fs');
const path = require('path');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const png = fs.readFileSync(path.join(__dirname, 'placeholder.png'));
const port = Number(process.env.PORT || 8089);

const pick = (list, field, value) => list.filter((r) => String(r[field]) === String(value));
const page = (list, q) => {
  const size = Number(q.get('pageSize')) || list.length;
  const index = Number(q.get('pageIndex')) || 1;
  return list.slice((index - 1) * size, index * size);
};
const routes = {
  'General/GetShowByKey': (q) => pick(data.shows, 'key', q.get('key')),
  'General/GetShowById': (q) => pick(data.shows, 'parentId', q.get('id')),
  'news/GetHomeNews': () => pick(data.shows, 'key', 'Home')
    .map((show) => ({ ...show, news: pick(data.news, 'mid', show.id).slice(0, 3) })),
  'news/GetNewsList': (q) => page(pick(data.news, 'mid', q.get('mid')), q),
  'news/GetNewsZgwsModilar': (q) => pick(data.modules, 'siteId', q.get('siteId')),
  'modilar/GetChildModilar': (q) => pick(data.modules, 'parentId', q.get('mid')),
  'video/Getvideolist': (q) => page(pick(data.videos, 'mid', q.get('mid')), q),
};
const esc = (s) => s.replace(/[&<>"']/g, (c) => `&#${c.charCodeAt(0)};`);

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://localhost');
  const action = url.pathname.slice(1);
  if (action.startsWith('img/')) {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    res.end(png);
  } else if (action.startsWith('page/')) {
    const query = [...url.searchParams].map(([k, v]) => `<li>${esc(k)} = ${esc(v)}</li>`).join('');
    const vote = url.searchParams.has('clientId')
      ? '<button onclick="jsInterface.callVote(\'2\')">vote</button>' : '';
    res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
    res.end(`<!DOCTYPE html><html><head><meta charset="utf-8"><title>${esc(action)}</title></head>`
      + `<body><h1>${esc(action)}</h1><ul>${query}</ul>${vote}</body></html>`);
  } else if (routes[action]) {
    res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(routes[action](url.searchParams)));
  } else {
    res.writeHead(404);
    res.end();
  }
}).listen(port, '127.0.0.1', () => console.log(`stub server on http://localhost:${port}/`));
