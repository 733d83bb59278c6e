package o

class onFontRetrievalFailed(val value: Int, var next: onFontRetrievalFailed?)
