package com.galleza.lovemoons.view

import android.view.View

/** A check whose answer shows [owner] (ShowOrNotAction shows it when the answer is true). */
internal class ShowOrNotWorkAsync(val owner: View)
