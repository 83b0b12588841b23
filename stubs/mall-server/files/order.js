/* Stand-in for what the web front end's order pages share (order_checkout.html, cart_order.html,
   order.html; the mall's web front end can't be had): the app's bridge (JsToNative) gives the
   signed-in token and pays, the local server's endpoints take and show the orders. */
var callbacks = {}, calls = 0;
window.JSBridge = window.JSBridge || {};
JSBridge.OnCallBack = function (data, callback) {
    var done = callbacks[callback];
    delete callbacks[callback];
    if (done) done(data);
};

/** Calls the app, JsToNative.getData or doAction(json, callback); it answers through JSBridge.OnCallBack. */
function callApp(method, json, done) {
    var id = 'order' + (++calls);
    callbacks[id] = done;
    JsToNative[method](JSON.stringify(json), id);
}

function param(name) {
    return new URLSearchParams(location.search).get(name);
}

/** A server call as the signed-in user: done(data), or the server's message on the page. */
function api(method, path, body, done) {
    callApp('getData', {dataType: 'credential'}, function (credential) {
        var request = new XMLHttpRequest();
        request.open(method, path);
        request.setRequestHeader('Authorization', credential.token || '');
        request.setRequestHeader('Content-Type', 'application/json');
        request.onload = function () {
            var answer = JSON.parse(request.responseText);
            if (answer.code) {
                document.getElementById('message').textContent = answer.message;
            } else {
                done(answer.data);
            }
        };
        request.send(body ? JSON.stringify(body) : null);
    });
}

function yuan(cents) {
    return '¥' + (cents / 100).toFixed(2);
}

/** A row under parent: a text, and on its right another. */
function row(parent, text, right) {
    var line = document.createElement('div');
    line.className = 'row';
    line.textContent = text;
    var span = document.createElement('span');
    span.textContent = right;
    line.appendChild(span);
    parent.appendChild(line);
}

/** The goods lines (name; spec and count; price) and their total. */
function goodsRows(parent, goodsList, total) {
    goodsList.forEach(function (goods) {
        row(parent, goods.goods_name, yuan(goods.goods_price));
        row(parent, goods.spec, '×' + goods.goods_number);
    });
    row(parent, '合计', yuan(total));
}

/** Pays the orders through the app's Alipay action, then shows them: unpaid, they wait in 待付款. */
function pay(ids) {
    callApp('doAction', {action: 'aliPay', data: {content: 'order_id=' + ids.join(',')}}, function () {
        location.replace('order.html?order_id=' + ids.join(','));
    });
}
