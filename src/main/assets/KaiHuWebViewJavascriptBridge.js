// Page side of the app's JavaScript bridge, injected by the app once a page has loaded.
// callHandler(name, data, callback) hands [{handlerName, data, callbackId}] to the native
// object's onActionEvent; the app answers through _handleMessageFromObjC('{"responseId":..,
// "handlerName":..,"responseData":..}') and pushes client events through _handleActionEventFromObjC.
(function () {
  if (window.WebViewJavascriptBridge) { return; }
  var callbacks = {}, handlers = {}, uid = 1;
  function nativeObject() {
    if (window.android && typeof window.android.onActionEvent === 'function') { return window.android; }
    for (var k in window) {
      try { if (window[k] && typeof window[k].onActionEvent === 'function') { return window[k]; } } catch (e) { }
    }
    return null;
  }
  function callHandler(handlerName, data, callback) {
    if (typeof data === 'function') { callback = data; data = null; }
    var message = { handlerName: handlerName, data: data === undefined || data === null ? {} : data };
    if (callback) {
      message.callbackId = 'cb_' + (uid++) + '_' + new Date().getTime();
      callbacks[message.callbackId] = callback;
    }
    var target = nativeObject();
    if (target) { target.onActionEvent(JSON.stringify([message])); }
  }
  function parse(value) {
    if (typeof value !== 'string') { return value; }
    try { return JSON.parse(value); } catch (e) { return value; }
  }
  window.WebViewJavascriptBridge = {
    callHandler: callHandler,
    send: function (data, callback) { callHandler('', data, callback); },
    registerHandler: function (name, handler) { handlers[name] = handler; },
    _handleMessageFromObjC: function (json) {
      var message = parse(json);
      if (message && message.responseId && callbacks[message.responseId]) {
        callbacks[message.responseId](parse(message.responseData));
      } else if (message && handlers[message.handlerName]) {
        handlers[message.handlerName](parse(message.responseData !== undefined ? message.responseData : message.data));
      }
    },
    _handleActionEventFromObjC: function (action, data) {
      if (handlers[action]) { handlers[action](parse(data)); }
    }
  };
  var ready = document.createEvent('Events');
  ready.initEvent('WebViewJavascriptBridgeReady', false, false);
  ready.bridge = window.WebViewJavascriptBridge;
  document.dispatchEvent(ready);
})();
