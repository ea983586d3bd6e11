/*
 * Shows HomeFragment as the whole window content.
 */
package com.welvora.footersd;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welvora.footersd.Fragment.HomeFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing here would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
