package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's callback manager (com.facebook is not served; sign-in services
 * are not rebuilt). The activity hands it every activity result; it passes each one to the handler
 * registered for that request code (LoginManager registers the login callback).
 */
public class CallbackManager {
    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
