package common

internal object NextFlagObserver : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        LinkRouter.Companion.proceed(LinkRouter.instance)
    }
}
