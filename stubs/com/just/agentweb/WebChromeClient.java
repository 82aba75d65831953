package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served): the platform client.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
