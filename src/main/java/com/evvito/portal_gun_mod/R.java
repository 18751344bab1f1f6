package com.evvito.portal_gun_mod;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int J9pmmfoeyoi=2131034112;
        public static final int Ks0dsu82h0q6ndvb=2131034113;
        public static final int Spzkt9v6dbi0znn=2131034114;
        public static final int i318gaofx4t=2131034224;
        public static final int mdilpzxamko1aj=2131034647;
        public static final int raxwrjv=2131034710;
        public static final int turzevydl8qyov1qg=2131034728;
        public static final int wqz2lr19ebtbehufx=2131034729;
        public static final int zglrfjfr=2131034730;
    }

    public static final class drawable {
        private drawable() {}
        public static final int cq6akukhz=2131165301;
        public static final int egrgxkwxm8os0jen=2131165307;
        public static final int g118ad3svo57k3=2131165308;
        public static final int ic_launcher_background=2131165313;
        public static final int ic_launcher_foreground=2131165314;
        public static final int jpslba0=2131165322;
        public static final int m8f79lmt=2131165331;
        public static final int mm614ws=2131165342;
        public static final int rsrsktwey8akcnv=2131165366;
        public static final int tauz1hh6tavgd1lz=2131165367;
        public static final int ubstsqt9wdc=2131165372;
        public static final int x6xyxpyg0=2131165373;
        public static final int y8nc3ebvd=2131165374;
    }

    public static final class id {
        private id() {}
        public static final int Avclvodnl6ug=2131230721;
        public static final int Caq00cqo=2131230725;
        public static final int Cg9pzlobvfiwd=2131230726;
        public static final int Huakx2szi7=2131230728;
        public static final int Ipgsxmcehl=2131230729;
        public static final int Iyzlkkyor=2131230730;
        public static final int Jafmzsmbb=2131230731;
        public static final int Ku4cgoxzydilbp5r=2131230732;
        public static final int L8bfdfiszx7=2131230733;
        public static final int Mdtbux2figegzisdx=2131230735;
        public static final int Q6p2drv0ztw9e1r=2131230737;
        public static final int Q709goxrt4mq=2131230738;
        public static final int Rotkhlqnzwkd5yaw=2131230739;
        public static final int Tbrgij4q9=2131230747;
        public static final int TextView12=2131230748;
        public static final int TextView14=2131230749;
        public static final int TextView22=2131230750;
        public static final int TextView24=2131230751;
        public static final int TextView32=2131230752;
        public static final int TextView34=2131230753;
        public static final int TextView42=2131230754;
        public static final int TextView44=2131230755;
        public static final int TextView52=2131230756;
        public static final int TextView54=2131230757;
        public static final int TextView62=2131230758;
        public static final int TextView64=2131230759;
        public static final int Uug5mvmidhpig10os=2131230760;
        public static final int Wqhundecjvbjifn=2131230761;
        public static final int Yswtz3xed=2131230762;
        public static final int bannerAdView=2131230838;
        public static final int c97qfu5go2y=2131230856;
        public static final int dazl4aw=2131230901;
        public static final int hbs21jujd=2131230973;
        public static final int imageView1=2131230987;
        public static final int imageView2=2131230988;
        public static final int imageView3=2131230989;
        public static final int imageView4=2131230990;
        public static final int imageView5=2131230991;
        public static final int imageView6=2131230992;
        public static final int kmb0qbrqterb=2131231006;
        public static final int lg7mbares4ygl=2131231012;
        public static final int linInf1=2131231014;
        public static final int linInf2=2131231015;
        public static final int linInf3=2131231016;
        public static final int linInf4=2131231017;
        public static final int linInf5=2131231018;
        public static final int linInf6=2131231019;
        public static final int mq3aipcj=2131231058;
        public static final int n9tmtppgl=2131231083;
        public static final int q40rzac=2131231124;
        public static final int sxgu6ze5sjqiuo=2131231196;
        public static final int tableLayout1=2131231198;
        public static final int tableRow1=2131231199;
        public static final int tableRow2=2131231200;
        public static final int tableRow3=2131231201;
        public static final int tableRow4=2131231202;
        public static final int tableRow5=2131231203;
        public static final int tableRow6=2131231204;
        public static final int tqxrqebz5a4i=2131231246;
        public static final int u1nwunedhuaq=2131231255;
        public static final int ujn5sqcfkfi=2131231256;
        public static final int un4bblglo=2131231257;
        public static final int vsjvdizxbgpn2kv=2131231271;
        public static final int wa7v8kmk3=2131231272;
        public static final int woy7er4=2131231277;
        public static final int yqpq4ep=2131231284;
        public static final int zvibrtt=2131231286;
        public static final int zydxnozryd9u4tc9=2131231287;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_main=2131427356;
        public static final int f2zgukxgz8vopp9t=2131427375;
        public static final int l8hlbq5vk41=2131427376;
        public static final int lxpgzymehysfeok=2131427377;
        public static final int mmp3wd1caxmn=2131427396;
        public static final int pqxqmwky54b1pgqw=2131427433;
        public static final int urpnp9zj2egy4av=2131427454;
    }

    public static final class menu {
        private menu() {}
        public static final int t1rjx2c2oamyglvc=2131492866;
    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher=2131558400;
        public static final int ic_launcher_round=2131558401;
    }

    public static final class string {
        private string() {}
        public static final int Ev9mxgnzbpkcnjfq=2131689472;
        public static final int Fcknkrepghrt=2131689473;
        public static final int Ffmapiwvrxjr=2131689474;
        public static final int G7llcay4dx8=2131689475;
        public static final int Gqvb0rclz=2131689476;
        public static final int H1q0auyuu=2131689477;
        public static final int I4b0bismfe=2131689478;
        public static final int Ipgsxmcehl=2131689479;
        public static final int J1fbvukw8xrhndsxl=2131689480;
        public static final int J7ecuy22gjptbgs=2131689481;
        public static final int L5nepqe6r8u=2131689482;
        public static final int L8bfdfiszx7=2131689483;
        public static final int Nljcyowx=2131689484;
        public static final int Nqib2yl6gtbp9=2131689485;
        public static final int Pbqfgabm=2131689486;
        public static final int Psiio2dspml4=2131689487;
        public static final int Qmsizywt13=2131689488;
        public static final int Qtcd99mk3=2131689489;
        public static final int Rj2tv9km=2131689490;
        public static final int Rulwarkzv=2131689491;
        public static final int Styl67wc3bqqsm=2131689492;
        public static final int Svsrywbct0q=2131689493;
        public static final int Tf9ridiopalqsatlj=2131689494;
        public static final int Ttvtz8oq3=2131689495;
        public static final int Vdr5eh6vqbmbixe=2131689496;
        public static final int a9vm3ynt5yd=2131689497;
        public static final int app_name=2131689526;
        public static final int bf9yaae=2131689528;
        public static final int bgdclegh6y1m161u8=2131689529;
        public static final int dm5kzdxrdiwrw=2131689555;
        public static final int ethtfdoh=2131689557;
        public static final int hllh0nba959imuije=2131689562;
        public static final int huzrplzmvfbm=2131689563;
        public static final int hviuzlbnle2x=2131689564;
        public static final int hyecgnx=2131689565;
        public static final int im2lf9s0o45tzfljj=2131689567;
        public static final int o13zenvgwqmspjmq0=2131689641;
        public static final int q16szqdnwu=2131689654;
        public static final int q8ynv1htxp0qaon5=2131689655;
        public static final int rago407nijn0e00=2131689656;
        public static final int t5jytpixayeio5=2131689666;
        public static final int uau3db8ufq=2131689667;
        public static final int v4tlbngaklwek=2131689668;
        public static final int va1o8nfqhrx=2131689669;
        public static final int va1o8nfqhrxauthor1=2131689670;
        public static final int va1o8nfqhrxauthor2=2131689671;
        public static final int va1o8nfqhrxauthor3=2131689672;
        public static final int va1o8nfqhrxauthor4=2131689673;
        public static final int va1o8nfqhrxauthor5=2131689674;
        public static final int va1o8nfqhrxauthor6=2131689675;
        public static final int vjwg9plyofwqe=2131689676;
        public static final int w1amnwhtwpchjsphu=2131689677;
        public static final int wdfgbf1ulyob3z=2131689678;
        public static final int xocjmxv=2131689679;
        public static final int xpsscxu=2131689680;
        public static final int xtshlj21parz4sj=2131689681;
    }

    public static final class style {
        private style() {}
        public static final int Qwbed5o8s0s08=2131755314;
        public static final int x5pwp9eovgrmwjyy=2131756063;
    }
}
