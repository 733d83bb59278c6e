package common

class NextResultCallback(private val next: LinkRouter.NextStep) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        next.getResult().postValue(isSuccess)
    }
}
