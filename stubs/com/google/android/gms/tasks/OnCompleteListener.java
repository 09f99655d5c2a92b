// Stand-in for Google's OnCompleteListener, called by the Task stand-in.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {

    void onComplete(@NonNull Task<T> task);
}
