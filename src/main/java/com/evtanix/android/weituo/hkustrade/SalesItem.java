/*
 * A list row that shows either a sales record's name or a broker user's name in one text view and
 * keeps whichever object was set last.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.AddSales;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo2;

public class SalesItem extends LinearLayout {
    /**
     * Holds either a SalesRecord or an AccountInfo2; each getter casts without checking, so it
     * must match the setter used last or a ClassCastException is thrown.
     */
    private Object model;

    public SalesItem(Context context) {
        super(context);
    }

    public SalesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSales.SalesRecord getSaleItemModel() {
        return (AddSales.SalesRecord) model;
    }
    public AccountInfo2 getWeituoUserinfoModel() {
        return (AccountInfo2) model;
    }

    public void setSaleItemModel(AddSales.SalesRecord model) {
        this.model = model;
        // A null model is stored but the text keeps its previous value.
        if (this.model != null) {
            if (this.model instanceof AddSales.SalesRecord) {
                AddSales.SalesRecord salesRecord = (AddSales.SalesRecord) this.model;
                ((TextView) findViewById(R.id.sales_item_text)).setText(salesRecord.getName());
            }
        }

    }

    public void setWeituoUserinfoModel(AccountInfo2 model) {
        this.model = model;
        if (this.model != null) {
            if (this.model instanceof AccountInfo2) {
                AccountInfo2 regSuccessModel = (AccountInfo2) this.model;
                ((TextView) findViewById(R.id.sales_item_text)).setText(regSuccessModel.qsName);
            }
        }
    }
}
