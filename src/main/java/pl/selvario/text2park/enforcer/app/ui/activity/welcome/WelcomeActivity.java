/*
 * Works only as a pass-through entry screen: on creation it starts LocationActivity and finishes
 * itself, so the back button never returns to it.
 */
package pl.selvario.text2park.enforcer.app.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pl.selvario.text2park.enforcer.app.ui.activity.main.LocationActivity;

public final class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this, LocationActivity.class));

        finish();
    }
}
