/*
 * getInstance stores the URL in the fragment's arguments. onCreateView inflates the layout, turns
 * on JavaScript and loads that URL, and onDestroyView destroys the WebView before the view goes
 * away.
 */
package com.dalvero.caffeed.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvero.caffeed.R;

/**
 * Shows the link it is given in a WebView; pages the link leads to open in the same view.
 */
public class BrowserWebFragment extends Fragment {
    private WebView mWebView;

    /**
     * The link travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static BrowserWebFragment getInstance(String link) {
        BrowserWebFragment fragment = new BrowserWebFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browser_web, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Precondition: the fragment must be made through getInstance, because this line reads its
        // arguments.
        mWebView.loadUrl(getArguments().getString("link"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView's native resources; the next onCreateView finds and loads a fresh one.
        mWebView.destroy();
        super.onDestroyView();
    }
}
