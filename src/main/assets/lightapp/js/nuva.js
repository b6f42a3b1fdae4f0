// The light-app bridge: nuva.call reaches a native JS interface through a "nuva:exec" prompt;
// nuva.exec runs a plugin action; native code answers through nuva.callback and nuva.fireEvent.
(function () {
    if (window.nuva) {
        return;
    }
    var callbacks = {};
    var seq = 0;
    window.nuva = {
        call: function (iface, api, args) {
            return prompt('nuva:exec', JSON.stringify({'interface': iface, 'api': api, 'args': args || {}}));
        },
        exec: function (service, action, args, callback) {
            var id = '';
            if (callback) {
                id = 'cb' + (++seq);
                callbacks[id] = callback;
            }
            var res = nuva.call('runtime', 'exec', {'service': service, 'action': action, 'args': args || {}, 'callbackId': id});
            if (!res) {
                return null;
            }
            // a sync action answers at once
            var response = JSON.parse(res);
            nuva.callback(id, response);
            return response;
        },
        callback: function (id, response) {
            var callback = callbacks[id];
            if (callback) {
                if (!response.keepCallback) {
                    delete callbacks[id];
                }
                callback(response);
            }
        },
        fireEvent: function (name, data) {
            var event = document.createEvent('Events');
            event.initEvent(name, false, false);
            event.data = data;
            document.dispatchEvent(event);
        }
    };
})();
