package org.zalravia.alarmbird;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010002;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int spots=0x7f010003;
    }
    public static final class drawable {
        public static final int alarmmainlist=0x7f020000;
        public static final int alarmmode=0x7f020001;
        public static final int alarmmoder=0x7f020002;
        public static final int alarmone=0x7f020003;
        public static final int alarmtime=0x7f020004;
        public static final int alarmtimer=0x7f020005;
        public static final int alarmtwo=0x7f020006;
        public static final int beijing=0x7f020007;
        public static final int cha=0x7f020008;
        public static final int chatwo=0x7f020009;
        public static final int clockmini=0x7f02000a;
        public static final int clocknotif=0x7f02000b;
        public static final int close=0x7f02000c;
        public static final int closer=0x7f02000d;
        public static final int color=0x7f02000e;
        public static final int daysmode=0x7f02000f;
        public static final int daysmoder=0x7f020010;
        public static final int gou=0x7f020011;
        public static final int goutwo=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int moreapp=0x7f020014;
        public static final int moreappr=0x7f020015;
        public static final int mvad=0x7f020016;
        public static final int mvadr=0x7f020017;
        public static final int namemode=0x7f020018;
        public static final int namemoder=0x7f020019;
        public static final int selector=0x7f02001a;
        public static final int start=0x7f02001b;
        public static final int startr=0x7f02001c;
        public static final int tryaa=0x7f02001d;
        public static final int trybb=0x7f02001e;
        public static final int whosvoice=0x7f02001f;
        public static final int whosvoicer=0x7f020020;
    }
    public static final class id {
        public static final int AlarmModetextView=0x7f05000d;
        public static final int AlarmText11=0x7f05001a;
        public static final int AlarmText12=0x7f05001b;
        public static final int AlarmText21=0x7f050020;
        public static final int AlarmText22=0x7f050021;
        public static final int AlarmText31=0x7f050026;
        public static final int AlarmText32=0x7f050027;
        public static final int AlarmText41=0x7f05002c;
        public static final int AlarmText42=0x7f05002d;
        public static final int AlarmText51=0x7f050032;
        public static final int AlarmText52=0x7f050033;
        public static final int AlarmmodeView=0x7f05000c;
        public static final int DaysmodeView=0x7f050009;
        public static final int HourView=0x7f050006;
        public static final int ImageView1=0x7f050017;
        public static final int ImageView2=0x7f05001d;
        public static final int ImageView3=0x7f050023;
        public static final int ImageView4=0x7f050029;
        public static final int ImageView5=0x7f05002f;
        public static final int NameView=0x7f050003;
        public static final int Nowtime=0x7f050000;
        public static final int Start=0x7f050013;
        public static final int TryButton=0x7f050012;
        public static final int WhosvoiceTextValueView=0x7f050010;
        public static final int WhosvoiceView=0x7f05000f;
        public static final int adLayout=0x7f050035;
        public static final int adLayout2=0x7f050015;
        public static final int alarmNameText=0x7f050004;
        public static final int alarmTimeText=0x7f050007;
        public static final int checkBox1LL=0x7f050019;
        public static final int checkBox2LL=0x7f05001f;
        public static final int checkBox3LL=0x7f050025;
        public static final int checkBox4LL=0x7f05002b;
        public static final int checkBox5LL=0x7f050031;
        public static final int close=0x7f050014;
        public static final int daysmodeTextView=0x7f05000a;
        public static final int digitalClock1=0x7f050001;
        public static final int layout1=0x7f050016;
        public static final int layout2=0x7f05001c;
        public static final int layout3=0x7f050022;
        public static final int layout4=0x7f050028;
        public static final int layout5=0x7f05002e;
        public static final int ll1ll=0x7f050018;
        public static final int ll2ll=0x7f05001e;
        public static final int ll3ll=0x7f050024;
        public static final int ll4ll=0x7f05002a;
        public static final int ll5ll=0x7f050030;
        public static final int llView1=0x7f050002;
        public static final int llView2=0x7f050005;
        public static final int llView3=0x7f050008;
        public static final int llView4=0x7f05000b;
        public static final int llView5=0x7f05000e;
        public static final int llView6=0x7f050011;
        public static final int removead=0x7f050034;
        public static final int removeadll=0x7f050036;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int mainlist=0x7f030001;
    }
    public static final class raw {
        public static final int def_music=0x7f040000;
        public static final int deftwo=0x7f040001;
        public static final int eight=0x7f040002;
        public static final int five=0x7f040003;
        public static final int four=0x7f040004;
        public static final int hour=0x7f040005;
        public static final int just=0x7f040006;
        public static final int minute=0x7f040007;
        public static final int night=0x7f040008;
        public static final int now=0x7f040009;
        public static final int one=0x7f04000a;
        public static final int seven=0x7f04000b;
        public static final int six=0x7f04000c;
        public static final int ten=0x7f04000d;
        public static final int thrie=0x7f04000e;
        public static final int tuijianaa=0x7f04000f;
        public static final int tuijianbb=0x7f040010;
        public static final int tuijiancc=0x7f040011;
        public static final int tuijiandd=0x7f040012;
        public static final int tuijianee=0x7f040013;
        public static final int tuijianff=0x7f040014;
        public static final int tuijiangg=0x7f040015;
        public static final int tuijianhh=0x7f040016;
        public static final int two=0x7f040017;
        public static final int zero=0x7f040018;
    }
    public static final class string {
        public static final int FEEDBACK=0x7f06000e;
        public static final int SEEK=0x7f06000d;
        public static final int SelectAlarmMode=0x7f060004;
        public static final int SelectAlarmNameMode=0x7f060006;
        public static final int SelectDayMode=0x7f060003;
        public static final int SelectIntervalMode=0x7f060005;
        public static final int SelectMode=0x7f060001;
        public static final int SelectVoiceMode=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int defautDisplay=0x7f06000b;
        public static final int edit_content_limit=0x7f06000c;
        public static final int info=0x7f060014;
        public static final int menuAbout=0x7f060007;
        public static final int myTitle=0x7f06000a;
        public static final int out=0x7f060008;
        public static final int removeAdInfo=0x7f060015;
        public static final int removeAdInfo2=0x7f060016;
        public static final int removeAdInfo3=0x7f060017;
        public static final int returnn=0x7f060009;
        public static final int str_email_subject=0x7f060011;
        public static final int str_email_text=0x7f060012;
        public static final int str_email_title=0x7f060013;
        public static final int str_share_subject=0x7f06000f;
        public static final int str_share_text=0x7f060010;
    }
    public static final class styleable {
        public static final int[] cn_domob_android_ads_DomobAdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
    }
}
