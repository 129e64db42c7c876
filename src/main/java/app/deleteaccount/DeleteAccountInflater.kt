/*
 * Wraps DeleteAccountBinding.inflate as a function object, which the controller hands to
 * BindingController so the base class can create its binding.
 */
package app.deleteaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarano.recorder.databinding.DeleteAccountBinding

object DeleteAccountInflater: (LayoutInflater, ViewGroup?, Boolean) -> DeleteAccountBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteAccountBinding {
        return DeleteAccountBinding.inflate(inflater, parent, attachToParent)
    }
}
