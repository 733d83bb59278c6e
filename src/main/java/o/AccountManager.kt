package o

/** The signed-in account (its uid), under the name the online-record store (UserOnlineStore) calls it by. */
typealias AccountManager = app.LoginManager
