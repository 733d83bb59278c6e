package app;

import o.BackHomePageCallback;
import o.WebPageCallback;

/** A screen that shows a page: told by its web view client and its chrome client how the page loads. */
public interface WebPageListener extends WebViewCallback, WebPageCallback, BackHomePageCallback {
}
