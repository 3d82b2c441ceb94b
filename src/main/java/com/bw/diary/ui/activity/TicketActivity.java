/*
 * Shows a ticket screen with two tabs, unused and used, whose fragments share the container
 * layout_frame and are switched by hiding one and showing the other rather than by replacing them.
 * initView binds the views and wires the back button, the buy row and both tab headers. It also
 * adds the unused-tab fragment at once, so the screen opens on that tab. The used-tab fragment is
 * created the first time its tab is tapped. After that both fragments stay added and only their
 * visibility changes. Tapping the buy row opens BuyMemberQuanActivity with group_source set to
 * "2".
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.TicketUnUsedFragment;
import com.bw.diary.fragment.TicketUsedFragment;

public class TicketActivity extends AppActivity implements View.OnClickListener {
    private RelativeLayout layout_quan;
    private RelativeLayout layout_unused;
    private RelativeLayout layout_used;
    private TicketUnUsedFragment ticketUnUsedFragment;
    private TicketUsedFragment ticketUsedFragment;
    private TextView tv_unused;
    private TextView tv_used;
    private View view_unused;
    private View view_used;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ticket;
    }

    @Override
    protected void initView() {
        // Lets the content draw under the status bar and requests dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        layout_quan = findViewById(R.id.layout_quan);
        layout_quan.setOnClickListener(this);
        tv_unused = findViewById(R.id.tv_unused);
        tv_used = findViewById(R.id.tv_used);
        view_unused = findViewById(R.id.view_unused);
        view_used = findViewById(R.id.view_used);
        layout_unused = findViewById(R.id.layout_unused);
        layout_used = findViewById(R.id.layout_used);
        layout_unused.setOnClickListener(this);
        layout_used.setOnClickListener(this);

        // On a fresh activity the field is still null, so the unused fragment is added with
        // commitNow and is in place before any tab can be tapped.
        if(ticketUnUsedFragment==null){
            ticketUnUsedFragment = TicketUnUsedFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, ticketUnUsedFragment).commitNow();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_quan:
                startActivity(new Intent(this, BuyMemberQuanActivity.class)
                        .putExtra("group_source","2"));
                break;
            case R.id.layout_unused: {
                // The selected tab gets the darker text colour and a visible underline view, and
                // the other tab gets the lighter colour with its underline gone; the used case
                // mirrors this.
                this.tv_unused.setTextColor(Color.parseColor("#333333"));
                this.tv_used.setTextColor(Color.parseColor("#999999"));
                this.view_unused.setVisibility(View.VISIBLE);
                this.view_used.setVisibility(View.GONE);
                if (this.ticketUnUsedFragment == null) {
                    this.ticketUnUsedFragment = TicketUnUsedFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, this.ticketUnUsedFragment).commitNow();
                    return;
                }
                // Hides the used fragment only if it has been created, then shows the unused one,
                // committing synchronously so the swap is done before onClick returns.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                TicketUsedFragment usedFragment = this.ticketUsedFragment;
                if (usedFragment != null) {
                    transaction.hide(usedFragment);
                }
                transaction.show(this.ticketUnUsedFragment);
                transaction.commitNow();
                return;
            }
            case R.id.layout_used: {
                this.tv_unused.setTextColor(Color.parseColor("#999999"));
                this.tv_used.setTextColor(Color.parseColor("#333333"));
                this.view_unused.setVisibility(View.GONE);
                this.view_used.setVisibility(View.VISIBLE);
                // On the first selection of the used tab the fragment is created here; the
                // transaction below then hides the unused tab.
                if (this.ticketUsedFragment == null) {
                    this.ticketUsedFragment = TicketUsedFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, this.ticketUsedFragment).commitNow();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                TicketUnUsedFragment unUsedFragment = this.ticketUnUsedFragment;
                if (unUsedFragment != null) {
                    transaction.hide(unUsedFragment);
                }
                // show() leaves the used fragment visible whether it was just added or had been
                // hidden by an earlier switch to the unused tab.
                transaction.show(this.ticketUsedFragment);
                transaction.commitNow();
                return;
            }
            default:
                return;
        }
    }
}
