/*
 * Handles the buttons of the two-button MessageDialog that
 * Roulette_LotteryLayout1Fragment.callDialog opens. The left button and the single-button press
 * only close the dialog. The right button closes it and reopens the fragment's prize dialog,
 * reading lotteryInfo and winPrizeIndex from the fragment, so both must still describe the last
 * won prize.
 */
package com.quamerio.shell.tabs.roulette_lottery.layout1;

import android.text.TextUtils;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

final class LotteryHitListener
   implements DialogButtonListener
{

   private final Roulette_LotteryLayout1Fragment fragment;

   private final MessageDialog dialog;

   LotteryHitListener(Roulette_LotteryLayout1Fragment owner, MessageDialog messagedialog)
   {
       fragment = owner;
       dialog = messagedialog;
   }

   @Override
   public final void DialogLeftBTOnClick()
   {
       dialog.DialgCancel();
   }

   @Override
   public final void callBack()
   {
   }

   @Override
   public final void DialogOneButton()
   {
       dialog.DialgCancel();
   }

   @Override
   public final void DialogRigtBTOnClick()
   {
       dialog.DialgCancel();
       // The title matches the win branch of onAnimationEnd: the hit text plus the won prize name
       // in the same brackets. The body is the activity prompt, or the default user-information
       // text when the prompt is empty.
       if(!TextUtils.isEmpty(fragment.lotteryInfo.getPrompt()))
       {
           fragment.showPrizeDialog((new StringBuilder()).append(fragment.hostActivity.getResources().getString(R.string.lottery_hit)).append("\u3010").append(fragment.lotteryInfo.getDrawPrizes().get(fragment.winPrizeIndex).getName()).append("\u3011").toString(), fragment.lotteryInfo.getPrompt());
       } else
       {
           fragment.showPrizeDialog((new StringBuilder()).append(fragment.hostActivity.getResources().getString(R.string.lottery_hit)).append("\u3010").append(fragment.lotteryInfo.getDrawPrizes().get(fragment.winPrizeIndex).getName()).append("\u3011").toString(), fragment.hostActivity.getResources().getString(R.string.lottery_userinformation));
       }
   }
}
