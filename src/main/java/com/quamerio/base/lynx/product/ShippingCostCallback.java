/*
 * Handles the shipping-fee reply for one city and writes the outcome into views found under the
 * detail fragment's shoppingCostManager. A failed request, an HTML page, text that cannot be
 * parsed and a code of "0" all show the not-supported message and hide textTransport. A code of
 * "1" fills in the city and fee and shows the cost row. An empty response and any other code leave
 * the views as they were.
 */
package com.quamerio.base.lynx.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.taianlvyou1218.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 获取运费的回调函数
 */
final class ShippingCostCallback implements HttpRequestListener {
    final LynxProductListLayout1FragmentDetail detailFragment;
    final String cityName;

    ShippingCostCallback(LynxProductListLayout1FragmentDetail lynxProductListLayout1FragmentDetail, String city) {
        this.detailFragment = lynxProductListLayout1FragmentDetail;
        this.cityName = city;
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String error) {
        TextView txtNoData = ((TextView) this.detailFragment.shoppingCostManager.findViewById(R.id.txt_no_data));
        txtNoData.setText(R.string.sorry_transport_not_support);
        txtNoData.setVisibility(View.VISIBLE);
        this.detailFragment.textTransport.setVisibility(View.GONE);
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String url, String responseText) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(responseText)) {
            // A body containing "DOCTYPE" is treated as an HTML page and is not parsed, so
            // jsonObject stays null and the else branch shows the not-supported message.
            if (!responseText.contains("DOCTYPE")) {
                jsonObject = CommonUtils.subStringToJSONObject(responseText);
            }
            if (jsonObject != null) {
                String code = jsonObject.optString("code");
                double fee = jsonObject.optDouble("fee");
                // For code "1", the fee is formatted with two decimals, so 12.5 becomes 12.50, and
                // the city name given to the constructor is shown beside it. optDouble gives NaN
                // when fee is absent, but the fee is only shown for this code.
                if (code.equals("0")) {
                    TextView txtNoData = ((TextView) this.detailFragment.shoppingCostManager.findViewById(R.id.txt_no_data));
                    txtNoData.setText(R.string.sorry_transport_not_support);
                    txtNoData.setVisibility(View.VISIBLE);
                    this.detailFragment.textTransport.setVisibility(View.GONE);
                } else if (code.equals("1")) {
                    ((TextView) this.detailFragment.shoppingCostManager.findViewById(R.id.txt_city)).setText(this.cityName);
                    ((TextView) this.detailFragment.shoppingCostManager.findViewById(R.id.txt_cost)).setText(new DecimalFormat("0.00").format(fee));
                    this.detailFragment.shoppingCostManager.findViewById(R.id.linear_shopping_costs).setVisibility(View.VISIBLE);
                }
            } else {
                TextView txtNoData = ((TextView) this.detailFragment.shoppingCostManager.findViewById(R.id.txt_no_data));
                txtNoData.setText(this.detailFragment.mContext.getString(R.string.sorry_transport_not_support));
                txtNoData.setVisibility(View.VISIBLE);
                this.detailFragment.textTransport.setVisibility(View.GONE);
            }
        }
    }
}
