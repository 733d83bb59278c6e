package common

class NextResultCallback(private val next: o.DropDownListView.PendingRequest) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        next.result.postValue(isSuccess)
    }
}
