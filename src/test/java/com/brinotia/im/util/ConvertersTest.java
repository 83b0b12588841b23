package com.brinotia.im.util;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.business.main.MainActivity;
import com.brinotia.imui.R;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.imui.activity.NewChatActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat's time and price texts. */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** Today's and yesterday's times by the day's name, older ones by date, another year's with it. */
    @Test
    public void messageTimesReadByDay() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("chat-times");
        ActivityController<NewChatActivity> screen = NewChatActivityTest.openChat(main, "102");
        long before = System.currentTimeMillis();
        NewChatActivityTest.say(screen.get(), "Hi");
        long after = System.currentTimeMillis();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time);
        // The message is stamped while it is sent, which may cross a minute.
        String shown = time.getText().toString();
        assertTrue(shown, shown.equals("今天 " + format(before, "HH:mm")) || shown.equals("今天 " + format(after, "HH:mm")));
        screen.pause().stop().destroy();

        TimeConverter.ITimeConverter converter = TimeConverter.getTimeConverter();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        boolean sameMonth = day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(sameMonth ? "昨天 " + format(day.getTimeInMillis(), "HH:mm") : format(day.getTimeInMillis(), "MM-dd HH:mm"),
                converter.convert(day.getTimeInMillis()));
        day.add(Calendar.YEAR, -1);
        assertEquals(format(day.getTimeInMillis(), "yyyy-MM-dd HH:mm"), converter.convert(day.getTimeInMillis()));
    }

    /** Money type 0 is yuan from cents, 1 the mall's coins, 2 diamonds; other types show the number. */
    @Test
    public void pricesReadByMoneyType() {
        assertEquals("12.5", PriceConverter.convert("1250", "0"));
        assertEquals("推币:1250", PriceConverter.convert("1250", "1"));
        assertEquals("钻石:1250", PriceConverter.convert("1250", "2"));
        assertEquals("1250", PriceConverter.convert("1250", "3"));
        assertEquals("", PriceConverter.convert("", "0"));
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
