package core;

import support.JsListener;

/** A screen that shows a page and takes the page's bridge messages. */
public interface WebJsListener extends JsListener {
}
