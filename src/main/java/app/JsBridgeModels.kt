package app

/** The web page's bridge as app.EmptyHandlers hears it: the view that hosts the bridge. */
interface JsBridgeView

/** The kinds of message a page sends over the bridge (app.EmptyHandlers); the tree reads none of their fields. */
class JsCallModel

class JsActionModel

class JsRequestModel

class JsNoticeModel

class JsParamsModel

class JsMessageModel
