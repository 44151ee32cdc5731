/*
 * Hosts the bottom navigation and swaps a fresh fragment into the container for each selected tab.
 * The first tab is selected only on a fresh start; after recreation the fragment manager restores
 * what was shown. Other screens can switch tabs or open notifications through the two public
 * methods.
 */
package com.norneno.procurement.android.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            Fragment fragment;
            if (id == R.id.nav_demands) {
                fragment = new DemandListFragment();
            } else if (id == R.id.nav_products) {
                fragment = new ProductListFragment();
            } else if (id == R.id.nav_groups) {
                fragment = new GroupListFragment();
            } else if (id == R.id.nav_quotes) {
                fragment = new QuotesFragment();
            } else {
                // Any id not matched above, including the profile item, falls through to the
                // profile screen.
                fragment = new ProfileFragment();
            }
            show(fragment);
            return true;
        });

        if (savedInstanceState == null) {
            binding.bottomNav.setSelectedItemId(R.id.nav_demands);
        }
    }

    /** 切换主页底部导航标签。 */
    public void selectTab(int itemId) {
        // Setting the selected item runs the listener above, so the matching fragment is shown as
        // if tapped.
        binding.bottomNav.setSelectedItemId(itemId);
    }

    /** 打开通知列表。 */
    public void openNotifications() {
        // Replaces the container without changing the selected navigation item.
        show(new NotificationsFragment());
    }

    /**
     * Each switch replaces the current fragment and is not added to the back stack.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit();
    }
}
