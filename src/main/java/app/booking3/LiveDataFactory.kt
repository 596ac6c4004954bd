/*
 * Creates an empty MutableLiveData that holds no value until it is first set.
 */
package app.booking3

import androidx.lifecycle.MutableLiveData

fun <T> liveDataFactory(): MutableLiveData<T> = MutableLiveData()
