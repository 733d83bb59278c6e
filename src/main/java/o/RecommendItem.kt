package o

/** One entry of a red packet's recommendation list (rec_list); no file reads a field of it. */
class RecommendItem
