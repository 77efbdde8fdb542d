/*
 * Holds the endpoint addresses the app calls, as string constants made by joining a base address
 * to a query string. Most entries build on one of three prefixes: DIS (bare host, so the suffix
 * supplies the whole query), ROOT (which already fixes act=api and leaves only the ctrl value),
 * and ImageROOT (which fixes mod=wap and ends at act=). Constants built only from final strings
 * are compile-time constants, so Java copies their values into the code that uses them. Entries
 * built on ImageROOT are not: that field is not final, so they are computed once when this class
 * is first initialized.
 */
package com.jc0531.fanli.network;

/**
 * Only static fields and no methods, so callers read these values directly and nothing here sends
 * a request or adds parameters.
 */
public class Urls {
	public static final String DIS = "https://rebate.example/";
	/**
	 * Holds the same text as DIS, but no constant in this class is built from it. Changing DIS
	 * therefore leaves this one as it was.
	 */
	public static final String WK_DIS = "https://rebate.example/";
	/**返利前缀URL*/
	public static final String ROOT = "https://rebate.example/?act=api&ctrl=";
	/** wap 页面前缀URL */
	public static String ImageROOT = DIS + "?mod=wap&act=";
	/** 获取验证码 */
	public static final String GET_VERIFY_CODE = DIS + "?mod=appapi&act=dg_login&ctrl=getcode";
	/** 手机号登录 */
	public static final String PHONE_LOGIN = DIS + "?mod=appapi&act=dg_login&ctrl=login";
	/** 登录详情 新人专享 */
	public static final String LOGIN_DETAIL = DIS + "?mod=appapi&act=dg_login&ctrl=pic";
	/** 签到 */
	public static final String SIGN_DATA = DIS + "?mod=appapi&act=dg_fls&ctrl=qiandao";
	/** 签到记录 */
	public static final String SIGN_DETAIL = DIS + "?mod=appapi&act=dg_fls&ctrl=qd_jl";
	/** 签到操作 */
	public static final String SIGN_OPERATE = DIS + "?mod=appapi&act=dg_fls&ctrl=qd_doing";
	/** 秒杀 */
	public static final String LIMITTITLE = DIS + "?mod=appapi&act=dgmiaosha&ctrl=index";
	/** 秒杀商品列表 */
	public static final String LIMITGOODS = DIS + "?mod=appapi&act=dgmiaosha&ctrl=getgoods";
	/** 领券状态 */
	public static final String LINGQUANSTATUS = DIS + "?mod=appapi&act=newgoods_detail&ctrl=lqss";
	/** 领券点击 */
	public static final String ADDLINGQUANSTATUS = DIS + "?mod=appapi&act=newgoods_detail&ctrl=click_yhq";
	/** 账号关联list */
	public static final String AccountAssociation = DIS + "?mod=appapi&act=dg_zhgl&ctrl=index";
	/** 关联操作 */
	public static final String AssociationOperate = DIS + "?mod=appapi&act=dg_zhgl&ctrl=hb_doing";
	/** 解除关联操作 */
	public static final String AssociationUnbindOperate = DIS + "?mod=appapi&act=dg_zhgl&ctrl=jcgl";
	/** vip绑定关联/解除绑定 */
	public static final String VipAssociationBind = DIS + "?mod=appapi&act=dg_zhgl&ctrl=ksgl";
	/** 检查手机号码是否已经在系统，未绑定余额 */
	public static final String CheckPhoneAssociation = DIS + "?mod=appapi&act=dg_zhgl&ctrl=checkPhone";
	/** 积分余额管理 */
	public static final String STATEMENTINCOME = DIS + "?mod=appapi&act=appHhr&ctrl=dl_list";
	/** 福利社 */
	public static final String BENEFITS = DIS + "?mod=appapi&act=dg_fls&ctrl=index";
	/** 邀请好友 */
	public static final String INVITE_FRIENDS = DIS + "?mod=appapi&act=yqhy&ctrl=yqFriend";
	/** 获取合伙人申请内容 */
	public static final String GETPARTNERAPPLICATION = DIS + "?mod=appapi&act=appHhr&ctrl=index";
	/** 发送合伙人申请 */
	public static final String SENDPARTNERAPPLICATION = DIS + "?mod=appapi&act=appHhr&ctrl=sqhhr";
	/** 邀请好友排行榜 */
	public static final String INVITE_FRIENDS_RANK = DIS + "?mod=appapi&act=yqhy&ctrl=phb";
	/** 账户管理 */
	public static final String INCOME_ACCOUNT_MANAGE = DIS + "?mod=appapi&act=dg_fls&ctrl=skzh";
	/** vip中心 */
	public static final String VIP_CENTER = DIS + "?mod=appapi&act=dg_fls&ctrl=mem_index";
	/** 提现数据 */
	public static final String WITHDRAW_DATA = DIS + "?mod=appapi&act=dg_new_tx&ctrl=index";
	/** 提现操作 */
	public static final String WITHDRAW_OPERATE = DIS + "?mod=appapi&act=dg_new_tx&ctrl=txDoing";
	/** 首页 精品推荐 */
	public static final String JINGPINTUIJIAN = DIS + "?mod=appapi&act=tj_goods";
	/** 商品列表 查询 */
	public static final String GOODSLIST = DIS + "?mod=appapi&act=yhq_goods&ctrl=yhq_goodslist";
	/** 商品详情 */
	public static final String GOODSDETAIL = DIS + "?mod=appapi&act=yhq_goods&ctrl=goodsdetail";
	/**邀请好友*/
	public static final String HERO = DIS + "?mod=appapi&act=appHhr&ctrl=yqFriend";

	/** 团队成员 */
	public static final String HeroUpgradeCommission = DIS + "?mod=appapi&act=appFamily&ctrl=teamUser";
	/** 团队成员人数 */
	public static final String HeroUpgradePerson = DIS + "?mod=appapi&act=appFamily&ctrl=teamUserCount";

	/** 商品详情 新接口*/
	public static final String NEWGOODSDETAIL = DIS + "?mod=appapi&act=newgoods_detail&ctrl=index";

	/** 店铺详情 */
	public static final String SHOPDETAIL = DIS + "?mod=appapi&act=newgoods_detail&ctrl=dp_index";
	/** 店铺全部商品 */
	public static final String SHOPALLGOODS = DIS + "?mod=appapi&act=newgoods_detail&ctrl=dp_goods";
	/** 店铺列表 */
	public static final String STORELIST = DIS + "?mod=wk&act=dg_shop&ctrl=shopList";

	/**领券详情和推广 获取h5*/
	public static final String GOODSDETIALSSS = DIS + "?mod=mlt&act=xrfl&ctrl=tburl";
	/** 购买分销 */
	public static final String BUYAGENT = DIS + "?mod=appapi&act=dg_payment&ctrl=payment_dl";
	/** 购买VIP */
	public static final String BUYVIP = DIS + "?mod=appapi&act=dg_payment&ctrl=vipRecharge";
	/** 申请团长 */
	public static final String APPLICATIONAGENT = DIS + "?mod=new_share&act=agency&ctrl=index";
	/** 团长中心 */
	public static final String AGENTCENTER = DIS + "?mod=new_share&act=agency&ctrl=dl_list";
	/** 我的订单 */
	public static final String AGENTORDER = DIS + "?mod=new_share&act=agency&ctrl=dl_order";
	/** VIP升级 */
	public static final String VIP = DIS + "?mod=appapi&act=dg_vip&ctrl=upgrade";
	/** 团长推广 */
	public static final String INVITEFRENDS = DIS + "?mod=mlt&act=xrfl&ctrl=yqFriend";
	/** 邀请时间和邀请人数 */
	public static final String INVITENAMETIME = DIS + "?mod=mlt&act=xrfl&ctrl=yqdt";
	/**升级合伙人*/
	public static final String AGENT_UPGRADE = DIS + "?mod=appapi&act=appHhr02&ctrl=index";
	/**合伙人级别判断*/
	public static final String AGENT_LEVEL = DIS + "?mod=appapi&act=appHhr02&ctrl=level";
	/**团队订单*/
	public static final String TEAMTGORDER = DIS + "?mod=appapi&act=appHhr&ctrl=myteamOrder";
	/**领取红包记录*/
	public static final String TSREDSET = DIS + "?mod=mlt&act=qhb&ctrl=hbtx";
	/**创建分享，分享内容返回接口*/
	public static final String SHARECONTNE = DIS + "?mod=appapi&act=fenxiang";
	/**分享淘宝口令*/
	public static final String CREATESHARE = DIS + "?mod=appapi&act=goods_fenxiang";
	/**获取淘宝url*/
	public static final String HiDELOADURL = DIS + "?mod=appapi&act=goods_fenxiang&ctrl=tdj&fnuo_id=";
	/**生活缴费 */
	public static final String BILLS = DIS + "?mod=gh&act=ghdy&ctrl=szDetail";

	/**首页广告位设置*/
	public static final String HOMEPIC = DIS + "?act=api&ctrl=getpic";
	
	/**视屏教程*/
	public static final String SCFLSTUDY = DIS + "?mod=wap&act=shouTu&ctrl=scjc";
	/**淘宝教程*/
	public static final String TBFLSTUDY = DIS + "?mod=wap&act=help&ctrl=course";
	/**使用帮助*/
	public static final String USEHELP = DIS + "?mod=wap&act=help&ctrl=usehelp";
	/**分销规则*/
	public static final String RULE = DIS + "?mod=wap&act=help&ctrl=fenxiao";

	/**获取所有分类*/
	public static final String BRANDCLASSIFY = DIS  + "?act=api&ctrl=getShopCates";

	/**获取所有团队队员*/
	public static final String METEAM = DIS + "?mod=appapi&act=appHhr&ctrl=myHhr";

	/**app 注册协议*/
	public static final String SETAGREEMENT = DIS + "?mod=wap&act=shouTu&name=%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE";

	/**订单同步到平台*/
	public static final String PCORODER = DIS + "?mod=appapi&act=jsorder&ctrl=html";

	/**淘宝已买到的宝贝*/
	public static final String PCNETURL = "https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm?spm=875.7931836/B.a2226mz.8.TwK3Pc&t=20110530";

	/**淘宝订单记录*/
	public static final String SENDORDER = DIS + "?mod=appapi&act=tborder&ctrl=recordA";

	/**找回订单*/
	public static final String FINDORDER = ROOT + "reorder";

	/**我的粉丝*/
	public static final String MEFANS =  DIS + "?mod=appapi&act=appHhr&ctrl=myFan";

	/**合伙人中心*/
	public static final String PARTNERCENTER = DIS + "?mod=appapi&act=appHhr&ctrl=hhrIndex";

	/**我的合伙人订单*/
	public static final String METGORDER = DIS + "?mod=appapi&act=appHhr&ctrl=myOrder";

	/**获取分类*/
	public static final String PARTNERCLASSIFY = DIS + "?mod=appapi&act=appHhr&ctrl=getCate";

	/**商品*/
	public static final String PARTNERGOODS = DIS + "?mod=appapi&act=appHhr&ctrl=getGoods";

	/**生成合成图*/
	public static final String HECHENGTGIMG = DIS + "?mod=appapi&act=appHhr&ctrl=ercode";

	/**获得高品质券的广告位和广告词*/
	public static final String HIGHTQUANIMG = DIS + "?mod=appapi&act=dg_new_jk&ctrl=tuwen";

	/**海报*/
	public static final String HAIBAO = DIS + "?mod=new_share&act=agency&ctrl=ssAnnual";

	/**高品质券广告位*/
	public static final String HightQuanGuangGao = DIS + "?mod=appapi&act=dg_new_jk&ctrl=ggw";

	/**用户头像*/
	public static final String USERICO = DIS + "?mod=appapi&act=dg_userico";

	/**底部广告*/
	public static final String MainBottomImage = DIS + "?mod=appapi&act=dg_new_jk&ctrl=foot";

	/**返利分类*/
	public static final String SHOPRETURNCLASSIFY = DIS + "?mod=appapi&act=dg_new_jk&ctrl=cate";

	/**基础设置*/
	public static final String basesetting = DIS + "?mod=appapi&act=appset&ctrl=getset";

	/**跳转淘宝*/
	public static final String WAILIANURL = DIS + "?act=gototaobao&gid=";
	/**
	 * Ends with "fnuo_id=" and no value, so the caller must append the id. It shares
	 * act=gototaobao with WAILIANURL, which likewise ends open at "gid=", and adds ctrl=js.
	 */
	public static final String TBJS = DIS + "?act=gototaobao&ctrl=js&fnuo_id=";

	/**分销中心*/
	public static final String dis_center = DIS + "?act=fxapi&ctrl=fxzx";

	/**佣金来源*/
	public static final String dis_commission = DIS + "?act=fxapi&ctrl=yjly";

	/**收益统计*/
	public static final String dis_income = DIS + "?act=fxapi&ctrl=sytj";

	/**渠道成员*/
	public static final String dis_team = DIS + "?act=fxapi&ctrl=qdcy";

	/**分销订单*/
	public static final String dis_order = DIS + "?act=fxapi&ctrl=order";

	/**我的佣金*/
	public static final String dis_money = DIS + "?act=fxapi&ctrl=wdyj";

	/**
	 * One of the act=fxapi group that begins at dis_center and differs only in ctrl. This one asks
	 * for ctrl=qrcode.
	 */
	public static final String dis_qr = DIS + "?act=fxapi&ctrl=qrcode";

	/**dialog提示*/
	public static final String POPHOMEGOODS = ROOT + "getkuang";

	/**首页分享标题*/
	public static final String share_title = ROOT + "getShareInfo";

	/**网页版地址*/
	public static final String web_view_url = DIS + "?mod=base&act=ordermessage&ctrl=getOrderMsg";

	/**首页图文*/
	public static final String HOMEGETTUWEN = ROOT + "gettuwen";

	/**个人中心*/
	public static final String info = ROOT + "getUserInfo";

	public static final String integration = ROOT + "getIntegral";

	/**
	 * Reads the list that add_foot writes to. Both use the same ROOT prefix, with ctrl=getfootmark
	 * here and ctrl=addfootmark there.
	 */
	public static final String his_baby = ROOT + "getfootmark";

	/**分享的链接*/
	public static final String share_url = ImageROOT + "other&ctrl=invfriends1&name=";

	/**返利详情*/
	public static final String webfanli = ImageROOT + "help&ctrl=course";

	/**
	 * A full literal rather than DIS + suffix, so editing DIS or ROOT does not move it. It also
	 * uses act=atbapi, not the act=api that ROOT fixes.
	 */
	public static final String search_goods = "https://rebate.example/?act=atbapi&ctrl=getgoods";

	/**
	 * The write side of his_baby.
	 */
	public static final String add_foot = ROOT + "addfootmark";

	public static final String home_grid = ROOT + "getIcon";
	public static final String banner = ROOT + "getSlides";
	/**
	 * Despite the shared prefix, this asks for ctrl=getstartpic, which is different from the
	 * ctrl=getpic used by HOMEPIC and invitate.
	 */
	public static final String advertise = ROOT + "getstartpic";//启动广告
	public static final String top3 = ROOT + "getExtendtopthree";
	public static final String brand = ROOT + "getDp";
	public static final String classify = ROOT + "getCates";
	/**
	 * Sits beside classify and differs only by the Child suffix in the ctrl value, getCatesChild
	 * against getCates.
	 */
	public static final String second_classsify = ROOT + "getCatesChild";
	/**
	 * Resolves to act=api&ctrl=getgoods. The next entry ends in the same ctrl word but goes
	 * through a different route.
	 */
	public static final String goods = ROOT + "getgoods";
	/**
	 * Built on DIS, not ROOT, so it resolves to mod=appapi&act=getgoods&ctrl=getgoods. That is a
	 * separate route from goods, even though both end in getgoods.
	 */
	public static final String add_goods = DIS + "?mod=appapi&act=getgoods&ctrl=getgoods";
	/**
	 * Shares the ROOT prefix with send_order below, which uses ctrl=updateOrder instead of
	 * ctrl=getOrder.
	 */
	public static final String get_order = ROOT + "getOrder";
	public static final String reset_pass = ROOT + "forgetPwd";
	public static final String invited_count = ROOT + "InvitationAward";
	public static final String send_order = ROOT + "updateOrder";
	/**
	 * Paired with message_detail, whose ctrl value is this one plus Detail.
	 */
	public static final String message = ROOT + "getMsg";
	public static final String message_detail = ROOT + "getMsgDetail";
	public static final String updateuser = ROOT + "updateUser";
	public static final String version = ROOT + "checkversion";
	/**
	 * The first of three shake routes, with ctrl=shake, shakemessage and shakerecord. The history
	 * one is named shakehis even though its ctrl word is shakerecord.
	 */
	public static final String shake = ROOT + "shake";
	public static final String shakemessage = ROOT + "shakemessage";
	public static final String shakehis = ROOT + "shakerecord";
	/**
	 * Goes through act=api&ctrl=getcode, which is a different address from GET_VERIFY_CODE with
	 * its mod=appapi&act=dg_login. Both carry the same ctrl word.
	 */
	public static final String get_code = ROOT + "getcode";
	/**
	 * The ROOT-based partner of get_code, with ctrl=checkcode.
	 */
	public static final String check_code = ROOT + "checkcode";
	public static final String three_login = ROOT + "threelogin";
	public static final String register = ROOT + "register";
	public static final String login = ROOT + "login";
	public static final String delete_like = ROOT + "deletemylike";
	/**
	 * The constant name and its ctrl word are spelled as they stand here, getFirendOrder. Only
	 * that exact string reaches the server, so it must not be corrected in one place only.
	 */
	public static final String my_invaite = ROOT + "getFirendOrder";
	public static final String my_favorite = ROOT + "getmylike";
	public static final String add_like = ROOT + "addmylike";
	public static final String taobao_return = ROOT + "gettaobaoUrl";
	public static final String invitate = ROOT + "getpic";
	/**
	 * Province, city and district lookups are three separate ROOT routes: getProvince, getCity and
	 * getDistrict.
	 */
	public static final String province = ROOT + "getProvince";
	public static final String area = ROOT + "getDistrict";
	public static final String city = ROOT + "getCity";
	public static final String feedback = ROOT + "setideasBox";
	public static final String shake_url = ImageROOT + "other&ctrl=invfriends1&name=";
	/**
	 * The ctrl value is bindfourOrder, which is a different route from send_order's updateOrder
	 * and FINDORDER's reorder.
	 */
	public static final String bind_order = ROOT + "bindfourOrder";
	public static final String app_url = ROOT + "is_app";
	public static final String helper = ROOT + "gethelper";
	/**
	 * Paired with mallclassify, whose ctrl value adds the cates suffix (getmallalliancecates
	 * against getmallalliance).
	 */
	public static final String mall = ROOT + "getmallalliance";
	public static final String mallclassify = ROOT + "getmallalliancecates";
	/**
	 * Back on DIS with mod=appapi&act=goods_cate, the same act as add_classify on the next line.
	 */
	public static final String dd_time = DIS + "?mod=appapi&act=goods_cate&ctrl=dd_time";
	/**
	 * Shares act=goods_cate with dd_time and carries ctrl=getCates. ROOT's classify also ends in
	 * getCates but resolves to a different full address.
	 */
	public static final String add_classify = DIS + "?mod=appapi&act=goods_cate&ctrl=getCates";
	public static final String hot_search = ROOT + "getkeyword";
	/**
	 * Uses act=dg_new_jk, as SHOPRETURNCLASSIFY does, with ctrl=two_cate instead of cate.
	 */
	public static final String classify_two = DIS + "?mod=appapi&act=dg_new_jk&ctrl=two_cate";
	public static final String vip_level = ROOT + "getUserLevel";
}
