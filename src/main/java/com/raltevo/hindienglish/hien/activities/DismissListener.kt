/*
 * A shared dialog click listener that just closes the dialog, whichever button was pressed.
 */
package com.raltevo.hindienglish.hien.activities

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
