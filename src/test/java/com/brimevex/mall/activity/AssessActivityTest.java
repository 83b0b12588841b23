package com.brimevex.mall.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The review links (goods_assess, order_evaluate) open the review screen (ARouter /main/assessgoods)
 * with the extras it reads. One test only: ARouter starts these from the application it was
 * initialised with, the first test's.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void reviewLinksOpenTheReviewScreen() throws Exception {
        StartAppTest.startWith("brimevex://goods_assess?id=o1&goods_Id=1001");
        Intent assess = StartAppTest.nextScreen();
        assertEquals(AssessActivity.class.getName(), assess.getComponent().getClassName());
        assertEquals("o1", assess.getStringExtra(AssessActivity.ExtraCode.id.name()));
        assertEquals("1001", assess.getStringExtra(AssessActivity.ExtraCode.goodsID.name()));
        AssessActivity screen = Robolectric.buildActivity(AssessActivity.class, assess).setup().get();
        StartApp.settle();
        assertEquals("提交评价", ((TextView) screen.findViewById(R.id.assess_submit)).getText().toString());

        StartAppTest.startWith("brimevex://order_evaluate?orderId=o2&goodsId=1002&type=1");
        assess = StartAppTest.nextScreen();
        assertEquals("o2", assess.getStringExtra(AssessActivity.ExtraCode.id.name()));
        assertEquals("1002", assess.getStringExtra(AssessActivity.ExtraCode.goodsID.name()));
        assertEquals("1", assess.getStringExtra(AssessActivity.ExtraCode.append.name()));
    }
}
