/*
 * Covers SplashActivity's consent dialog. Agreeing opens MainActivity and is remembered, so later
 * starts show no dialog. Refusing shows a second dialog that can close the app or still accept,
 * and the two links in the text open the agreement and the policy, with a double tap on one link
 * opening it only once.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends TestSupport {

    @Test
    public void agreeOpensMainAndLaterStartsSkipTheDialog() {
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(text(view(R.id.tvContent)).startsWith("感谢您使用电池寿命专家!"));
        click(view(R.id.tvKnow));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The count of shown dialogs is taken before the second start. An equal count afterwards
        // proves no new dialog appeared.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        SplashActivity again = start(SplashActivity.class);
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void refuseShowsSecondDialogWhoseRefuseClosesAndAgreeOpensMain() {
        SplashActivity splash = start(SplashActivity.class);
        click(view(R.id.tvRefuse));
        assertTrue(text(view(R.id.tvContent)).startsWith("需同意《用户协议》"));
        // Refusing in the second dialog finishes the splash without starting anything.
        click(view(R.id.tvRefuse));
        assertTrue(splash.isFinishing());
        assertNull(next(splash));

        // A refusal is not remembered, so a new splash shows the dialog again.
        SplashActivity second = start(SplashActivity.class);
        click(view(R.id.tvRefuse));
        click(view(R.id.tvKnow));
        assertEquals(MainActivity.class.getName(), next(second).getComponent().getClassName());
    }

    @Test
    public void linksOpenAgreementAndPolicyOnceWithin500ms() {
        SplashActivity splash = start(SplashActivity.class);
        TextView content = (TextView) view(R.id.tvContent);
        // The spans come back in text order, and the test treats the first as the agreement and
        // the second as the policy.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        spans[0].onClick(content);
        // The repeat tap comes at once, so it falls inside the 500 ms guard and opens nothing, as
        // the null below shows.
        spans[0].onClick(content);
        Intent agreement = next(splash);
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertNull(next(splash));
        // The other link still opens, with a different URL from the agreement.
        spans[1].onClick(content);
        assertFalse(agreement.getData().equals(next(splash).getData()));
    }
}
