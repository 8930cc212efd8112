package com.norvefen.etens.presenter;

import android.content.Context;

import com.norvefen.etens.R;
import com.norvefen.etens.view.BaseView;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Presenter base: holds the context, follows the view's lifecycle and turns errors into messages.
 */
public abstract class BasePresenter {
    /**
     * The context given at construction, kept for the presenter's whole life.
     */
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * Called by the view once the presenter is made; runs onCreate.
     */
    public void init() {
        onCreate();
    }

    /**
     * The lifecycle hooks are empty, so a subclass overrides only the ones it needs.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Shows the same messages as Splash: network, parse, the server's HTTP error, or unknown.
     */
    protected void handleError(BaseView view, Throwable e) {
        if (e instanceof IOException) {
            // Covers every IOException subclass, such as a socket timeout.
            view.showMessageRes(R.string.NETWORK_REQUEST_IOEXCEPTION);
        } else if (e instanceof XmlPullParserException) {
            view.showMessageRes(R.string.NETWORK_REQUEST_RESULT_PARSE_ERROR);
        } else if (e instanceof HttpException) {
            // The exception's own text is shown, not a string resource.
            view.showMessage(e.getMessage());
        } else {
            // Anything not matched above, including runtime errors, gets the generic message.
            view.showMessageRes(R.string.UNKNOWN_EXCEPTION);
        }
    }
}
