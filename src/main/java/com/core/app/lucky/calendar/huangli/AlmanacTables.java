package com.core.app.lucky.calendar.huangli;

/**
 * Constant almanac lookup tables. Every value is reached by a zero-based array index, and many
 * arrays are parallel to one another or are fixed rotations of one another. Keep each array's
 * length and order unchanged unless its companion tables are changed as well.
 */
public class AlmanacTables {
    /**
     * The ten stems in their cyclic order, starting at 甲. Several other tables below use the same
     * index.
     */
    public static final String[] heavenlyStems = new String[]{
            "\u7532", // 甲
            "\u4e59", // 乙
            "\u4e19", // 丙
            "\u4e01", // 丁
            "\u620a", // 戊
            "\u5df1", // 己
            "\u5e9a", // 庚
            "\u8f9b", // 辛
            "\u58ec", // 壬
            "\u7678" // 癸
    };
    /**
     * heavenlyStems rotated so 戊 comes first: entry i equals heavenlyStems[(i + 4) % 10]. Changing
     * one table without the other breaks that relation.
     */
    public static final String[] heavenlyStemsFromWu = new String[]{
            "\u620a", // 戊
            "\u5df1", // 己
            "\u5e9a", // 庚
            "\u8f9b", // 辛
            "\u58ec", // 壬
            "\u7678", // 癸
            "\u7532", // 甲
            "\u4e59", // 乙
            "\u4e19", // 丙
            "\u4e01"  // 丁
    };
    /**
     * The twelve branches in their cyclic order, starting at 子. Several other tables below use the
     * same index.
     */
    public static final String[] earthlyBranches = new String[]{
            "\u5b50", // 子
            "\u4e11", // 丑
            "\u5bc5", // 寅
            "\u536f", // 卯
            "\u8fb0", // 辰
            "\u5df3", // 巳
            "\u5348", // 午
            "\u672a", // 未
            "\u7533", // 申
            "\u9149", // 酉
            "\u620c", // 戌
            "\u4ea5"  // 亥
    };
    /**
     * earthlyBranches rotated so 午 comes first: entry i equals earthlyBranches[(i + 6) % 12]; for
     * example, index 0 gives 午, which is earthlyBranches[6].
     */
    public static final String[] earthlyBranchesFromWu = new String[]{
            "\u5348", // 午
            "\u672a", // 未
            "\u7533", // 申
            "\u9149", // 酉
            "\u620c", // 戌
            "\u4ea5", // 亥
            "\u5b50", // 子
            "\u4e11", // 丑
            "\u5bc5", // 寅
            "\u536f", // 卯
            "\u8fb0", // 辰
            "\u5df3"  // 巳
    };
    /**
     * Parallel to earthlyBranches: index i is the animal of branch i, so 鼠 at 0 goes with 子.
     */
    public static final String[] zodiacAnimals = new String[]{
            "\u9f20", // 鼠
            "\u725b", // 牛
            "\u864e", // 虎
            "\u5154", // 兔
            "\u9f99", // 龙
            "\u86c7", // 蛇
            "\u9a6c", // 马
            "\u7f8a", // 羊
            "\u7334", // 猴
            "\u9e21", // 鸡
            "\u72d7", // 狗
            "\u732a"  // 猪
    };
    /**
     * zodiacAnimals rotated by six, the same shift used in earthlyBranchesFromWu, so index i
     * matches the animal of earthlyBranchesFromWu[i].
     */
    public static final String[] zodiacAnimalsFromHorse = new String[]{
            "\u9a6c", // 马
            "\u7f8a", // 羊
            "\u7334", // 猴
            "\u9e21", // 鸡
            "\u72d7", // 狗
            "\u732a", // 猪
            "\u9f20", // 鼠
            "\u725b", // 牛
            "\u864e", // 虎
            "\u5154", // 兔
            "\u9f99", // 龙
            "\u86c7"  // 蛇
    };
    /**
     * Parallel to heavenlyStems: the first character of entry i is heavenlyStems[i], so the order
     * must not change independently.
     */
    public static final String[] stemDayProverbs = new String[]{
            "\u7532\u4e0d\u5f00\u4ed3\u8d22\u7269\u8017\u6563", // 甲不开仓财物耗散
            "\u4e59\u4e0d\u683d\u690d\u5343\u682a\u4e0d\u957f", // 乙不栽植千株不长
            "\u4e19\u4e0d\u4fee\u7076\u5fc5\u89c1\u707e\u6b83", // 丙不修灶必见灾殃
            "\u4e01\u4e0d\u5243\u5934\u5934\u5fc5\u751f\u75ae", // 丁不剃头头必生疮
            "\u620a\u4e0d\u53d7\u7530\u7530\u4e3b\u4e0d\u7965", // 戊不受田田主不祥
            "\u5df1\u4e0d\u7834\u5238\u4e8c\u6bd4\u5e76\u4ea1", // 己不破券二比并亡
            "\u5e9a\u4e0d\u7ecf\u7edc\u7ec7\u673a\u865a\u5f20", // 庚不经络织机虚张
            "\u8f9b\u4e0d\u5408\u9171\u4e3b\u4eba\u4e0d\u5c1d", // 辛不合酱主人不尝
            "\u58ec\u4e0d\u6c72\u6c34\u66f4\u96be\u63d0\u9632", // 壬不汲水更难提防
            "\u7678\u4e0d\u8bcd\u8bbc\u7406\u5f31\u654c\u5f3a"  // 癸不词讼理弱敌强
    };
    /**
     * Parallel to earthlyBranches: the first character of entry i is earthlyBranches[i].
     */
    public static final String[] branchHourProverbs = new String[]{
            "\u5b50\u4e0d\u95ee\u535c\u81ea\u60f9\u7978\u6b83", // 子不问卜自惹祸殃
            "\u4e11\u4e0d\u51a0\u5e26\u4e3b\u4e0d\u8fd8\u4e61", // 丑不冠带主不还乡
            "\u5bc5\u4e0d\u796d\u7940\u795e\u9b3c\u4e0d\u5c1d", // 寅不祭祀神鬼不尝
            "\u536f\u4e0d\u7a7f\u4e95\u6c34\u6cc9\u4e0d\u9999", // 卯不穿井水泉不香
            "\u8fb0\u4e0d\u54ed\u6ce3\u5fc5\u4e3b\u91cd\u4e27", // 辰不哭泣必主重丧
            "\u5df3\u4e0d\u8fdc\u884c\u8d22\u7269\u4f0f\u85cf", // 巳不远行财物伏藏
            "\u5348\u4e0d\u82eb\u76d6\u5c4b\u4e3b\u66f4\u5f20", // 午不苫盖屋主更张
            "\u672a\u4e0d\u670d\u836f\u6bd2\u6c14\u5165\u80a0", // 未不服药毒气入肠
            "\u7533\u4e0d\u5b89\u5e8a\u9b3c\u795f\u5165\u623f", // 申不安床鬼祟入房
            "\u9149\u4e0d\u5bb4\u5ba2\u9189\u5750\u98a0\u72c2", // 酉不宴客醉坐颠狂
            "\u620c\u4e0d\u5403\u72ac\u4f5c\u602a\u4e0a\u5e8a", // 戌不吃犬作怪上床
            "\u4ea5\u4e0d\u5ac1\u5a36\u4e0d\u5229\u65b0\u90ce"  // 亥不嫁娶不利新郎
    };
    /**
     * Twelve entries that repeat 南, 东, 北, 西 three times, so the value depends only on index % 4.
     * The length still has to stay at 12 so that a branch index 0..11 can be used directly.
     */
    public static final String[] cyclicDirections = new String[]{
            "\u5357", // 南
            "\u4e1c", // 东
            "\u5317", // 北
            "\u897f", // 西
            "\u5357",
            "\u4e1c",
            "\u5317",
            "\u897f",
            "\u5357",
            "\u4e1c",
            "\u5317",
            "\u897f"
    };
    /**
     * Twenty-eight entries in four blocks of seven sharing a direction prefix: 东方 at 0..6, 北方 at
     * 7..13, 西方 at 14..20, 南方 at 21..27. Each entry ends in "-吉" or "-凶", so splitting on the
     * single '-' gives the name and its verdict.
     */
    public static final String[] twentyEightMansions = new String[]{
            "\u4e1c\u65b9\u89d2\u6728\u86df-\u5409", // 东方角木蛟-吉
            "\u4e1c\u65b9\u4ea2\u91d1\u9f99-\u51f6", // 东方亢金龙-凶
            "\u4e1c\u65b9\u6c10\u571f\u8c89-\u51f6", // 东方氐土貉-凶
            "\u4e1c\u65b9\u623f\u65e5\u5154-\u5409", // 东方房日兔-吉
            "\u4e1c\u65b9\u5fc3\u6708\u72d0-\u51f6", // 东方心月狐-凶
            "\u4e1c\u65b9\u5c3e\u706b\u864e-\u5409", // 东方尾火虎-吉
            "\u4e1c\u65b9\u7b95\u6c34\u8c79-\u5409", // 东方箕水豹-吉
            "\u5317\u65b9\u6597\u6728\u736c-\u5409", // 北方斗木獬-吉
            "\u5317\u65b9\u725b\u91d1\u725b-\u51f6", // 北方牛金牛-凶
            "\u5317\u65b9\u5973\u571f\u8760-\u51f6", // 北方女土蝠-凶
            "\u5317\u65b9\u865a\u65e5\u9f20-\u51f6", // 北方虚日鼠-凶
            "\u5317\u65b9\u5371\u6708\u71d5-\u51f6", // 北方危月燕-凶
            "\u5317\u65b9\u5ba4\u706b\u732a-\u5409", // 北方室火猪-吉
            "\u5317\u65b9\u58c1\u6c34\u8c90-\u5409", // 北方壁水貐-吉
            "\u897f\u65b9\u594e\u6728\u72fc-\u51f6", // 西方奎木狼-凶
            "\u897f\u65b9\u5a04\u91d1\u72d7-\u5409", // 西方娄金狗-吉
            "\u897f\u65b9\u80c3\u571f\u96c9-\u5409", // 西方胃土雉-吉
            "\u897f\u65b9\u6634\u65e5\u9e21-\u51f6", // 西方昴日鸡-凶
            "\u897f\u65b9\u6bd5\u6708\u4e4c-\u5409", // 西方毕月乌-吉
            "\u897f\u65b9\u89dc\u706b\u7334-\u51f6", // 西方觜火猴-凶
            "\u897f\u65b9\u53c2\u6c34\u733f-\u51f6", // 西方参水猿-凶
            "\u5357\u65b9\u4e95\u6728\u72b4-\u5409", // 南方井木犴-吉
            "\u5357\u65b9\u9b3c\u91d1\u7f8a-\u51f6", // 南方鬼金羊-凶
            "\u5357\u65b9\u67f3\u571f\u7350-\u51f6", // 南方柳土獐-凶
            "\u5357\u65b9\u661f\u65e5\u9a6c-\u51f6", // 南方星日马-凶
            "\u5357\u65b9\u5f20\u6708\u9e7f-\u5409", // 南方张月鹿-吉
            "\u5357\u65b9\u7ffc\u706b\u86c7-\u51f6", // 南方翼火蛇-凶
            "\u5357\u65b9\u8f78\u6c34\u8693-\u5409", // 南方轸水蚓-吉
    };
    /**
     * Eight entries. An index must be limited to 0..7.
     */
    public static final String[] eightDeities = new String[]{
            "\u8d22\u795e", // 财神
            "\u559c\u795e", // 喜神
            "\u798f\u795e", // 福神
            "\u9633\u8d35", // 阳贵
            "\u9634\u8d35", // 阴贵
            "\u4e94\u9b3c", // 五鬼
            "\u751f\u95e8", // 生门
            "\u6b7b\u95e8"  // 死门
    };
    /**
     * Five entries. The first one, 东北, also starts fiveDirectionsSecondary, so the two tables are
     * not disjoint.
     */
    public static final String[] fiveDirectionsPrimary = new String[]{
            "\u4e1c\u5317", // 东北
            "\u6b63\u897f", // 正西
            "\u6b63\u5317", // 正北
            "\u6b63\u4e1c", // 正东
            "\u6b63\u5357"  // 正南
    };
    /**
     * Five entries, the same length as fiveDirectionsPrimary.
     */
    public static final String[] fiveDirectionsSecondary = new String[]{
            "\u4e1c\u5317", // 东北
            "\u897f\u5317", // 西北
            "\u897f\u5357", // 西南
            "\u6b63\u5357", // 正南
            "\u4e1c\u5357"  // 东南
    };
    /**
     * Ten entries, the same length as heavenlyStems. Values repeat, so this is a many-to-one
     * lookup and cannot be inverted.
     */
    public static final String[] tenDayDirectionsA = new String[]{
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u5317", // 正北
            "\u6b63\u5357", // 正南
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u897f\u5317", // 西北
            "\u6b63\u897f"  // 正西
    };
    /**
     * Ten entries, the same length as tenDayDirectionsA, and indexed the same way.
     */
    public static final String[] tenDayDirectionsB = new String[]{
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u6b63\u5357", // 正南
            "\u897f\u5317", // 西北
            "\u4e1c\u5317", // 东北
            "\u6b63\u5317", // 正北
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u6b63\u4e1c", // 正东
            "\u4e1c\u5357"  // 东南
    };
    /**
     * Ten entries, the same length as tenDayDirectionsA, and indexed the same way.
     */
    public static final String[] tenDayDirectionsC = new String[]{
            "\u4e1c\u5317", // 东北
            "\u6b63\u5317", // 正北
            "\u897f\u5317", // 西北
            "\u6b63\u897f", // 正西
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u6b63\u5357", // 正南
            "\u4e1c\u5357", // 东南
            "\u6b63\u4e1c"  // 正东
    };
    /**
     * Ten entries, the same length as tenDayDirectionsA, and indexed the same way.
     */
    public static final String[] tenDayDirectionsD = new String[]{
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5317", // 东北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u897f\u5357", // 西南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u897f\u5317", // 西北
            "\u897f\u5357"  // 西南
    };
    /**
     * Sixty entries, the least common multiple of 10 and 12, so one entry fits each position of a
     * combined stem-and-branch cycle. Values often come in runs of two or three equal neighbours,
     * so a single missing or extra line shifts every later position quietly rather than failing.
     */
    public static final String[] sixtyDayDirectionsA = new String[]{
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u5357", // 正南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u6b63\u5357", // 正南
            "\u897f\u5317", // 西北
            "\u6b63\u5357"  // 正南
    };
    /**
     * Parallel to sixtyDayDirectionsA: also exactly sixty entries, and one index is expected to
     * reach the same position in both tables.
     */
    public static final String[] sixtyDayDirectionsB = new String[]{
            "\u4e1c\u5357", // 东南
            "\u897f\u5357", // 西南
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u6b63\u5317", // 正北
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u6b63\u5357", // 正南
            "\u4e1c\u5357", // 东南
            "\u4e1c\u5357", // 东南
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u6b63\u897f", // 正西
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u4e1c\u5317", // 东北
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u897f\u5357", // 西南
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u6b63\u4e1c", // 正东
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u897f\u5317", // 西北
            "\u6b63\u5317", // 正北
            "\u6b63\u5357", // 正南
            "\u6b63\u5317"  // 正北
    };
    /**
     * Five entries, against six in houseFeatures, so one index cannot serve both tables without
     * its own bound.
     */
    public static final String[] houseSites = new String[]{
            "\u5360\u95e8", // 占门
            "\u7893\u78e8", // 碓磨
            "\u53a8\u7076", // 厨灶
            "\u4ed3\u5e93", // 仓库
            "\u623f\u5e8a"  // 房床
    };
    /**
     * Six entries of one character each.
     */
    public static final String[] houseFeatures = new String[]{
            "\u7893", // 碓
            "\u5395", // 厕
            "\u7089", // 炉
            "\u95e8", // 门
            "\u6816", // 栖
            "\u5e8a"  // 床
    };
    /**
     * Twelve entries, the same length as earthlyBranches. Entries begin either with 外 followed by
     * a two-character direction or with 房内 followed by a one-character direction. Code that strips
     * the prefix needs to handle both widths.
     */
    public static final String[] houseDirections = new String[]{
            "\u5916\u4e1c\u5357", // 外东南
            "\u5916\u6b63\u5357", // 外正南
            "\u5916\u897f\u5357", // 外西南
            "\u5916\u6b63\u5357", // 外正南
            "\u5916\u6b63\u897f", // 外正西
            "\u5916\u897f\u5317", // 外西北
            "\u5916\u6b63\u5317", // 外正北
            "\u623f\u5185\u5317", // 房内北
            "\u623f\u5185\u5357", // 房内南
            "\u623f\u5185\u4e1c", // 房内东
            "\u5916\u4e1c\u5317", // 外东北
            "\u5916\u6b63\u4e1c"  // 外正东
    };
    /**
     * The order is 土, 木, 金, 水, 火. This is not the 木-火-土-金-水 order, so an index taken from a list
     * in that order does not carry over here.
     */
    public static final String[] fiveElements = new String[]{
            "\u571f", // 土
            "\u6728", // 木
            "\u91d1", // 金
            "\u6c34", // 水
            "\u706b"  // 火
    };
    /**
     * Thirty entries, half the length of the sixty-entry tables. Each entry is two characters and
     * carries no element character; fiveElements holds single element characters.
     */
    public static final String[] nayinElements = new String[]{
            "\u6d77\u4e2d", // 海中
            "\u7089\u4e2d", // 炉中
            "\u5927\u6797", // 大林
            "\u8def\u65c1", // 路旁
            "\u5251\u950b", // 剑锋
            "\u5c71\u5934", // 山头
            "\u6da7\u4e0b", // 涧下
            "\u57ce\u5934", // 城头
            "\u767d\u8721", // 白蜡
            "\u6768\u67f3", // 杨柳
            "\u4e95\u6cc9", // 井泉
            "\u5c4b\u4e0a", // 屋上
            "\u9739\u96f3", // 霹雳
            "\u677e\u67cf", // 松柏
            "\u957f\u6d41", // 长流
            "\u6c99\u77f3", // 沙石
            "\u5c71\u4e0b", // 山下
            "\u5e73\u5730", // 平地
            "\u58c1\u4e0a", // 壁上
            "\u91d1\u7b94", // 金箔
            "\u4f5b\u706f", // 佛灯
            "\u5929\u6cb3", // 天河
            "\u5927\u9a7f", // 大驿
            "\u9497\u5ddd", // 钗川
            "\u6851\u62d3", // 桑拓
            "\u5927\u6eaa", // 大溪
            "\u6c99\u4e2d", // 沙中
            "\u5929\u4e0a", // 天上
            "\u77f3\u69b4", // 石榴
            "\u5927\u6d77"  // 大海
    };
    /**
     * Same cyclic order as the 建-first list, rotated so 开 sits at index 0 and 建 at index 2. An
     * index computed from 建 as zero must be shifted by 2, modulo 12, before it is used here.
     */
    public static final String[] dayOfficers = new String[]{
            "\u5f00", // 开
            "\u95ed", // 闭
            "\u5efa", // 建
            "\u9664", // 除
            "\u6ee1", // 满
            "\u5e73", // 平
            "\u5b9a", // 定
            "\u6267", // 执
            "\u7834", // 破
            "\u5371", // 危
            "\u6210", // 成
            "\u6536"  // 收
    };
    /**
     * Sixty rows of exactly twelve characters, each character either 吉 or 凶. Both indices count
     * from zero: the row is 0..59 and the character position is 0..11, read with charAt. A row
     * with any other length makes the second index run past its end or onto the wrong slot.
     */
    public static final String[] hourFortunes = new String[]{
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u5409\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶吉吉吉凶吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u51f6\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉凶凶凶吉吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u51f6\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉凶凶凶吉吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u51f6\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉凶凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉吉凶凶吉吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉吉凶凶吉吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u51f6", // 凶凶吉吉凶吉凶凶吉凶吉凶
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉吉凶凶吉吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉吉凶凶吉吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u51f6\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶凶吉凶吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u5409\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉吉吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u51f6", // 凶吉凶凶吉凶吉吉凶凶吉凶
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u51f6\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉凶凶凶吉吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6", // 吉吉凶吉凶凶吉凶吉吉凶凶
            "\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6", // 吉吉凶凶吉吉凶吉凶凶吉凶
            "\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409", // 凶凶吉凶吉吉凶凶吉吉凶吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉凶凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409", // 凶吉凶凶吉凶吉吉凶凶吉吉
            "\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409", // 凶凶吉吉凶吉凶凶吉凶吉吉
            "\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409\u51f6\u5409\u51f6\u51f6", // 吉凶吉吉凶凶吉吉凶吉凶凶
            "\u51f6\u5409\u51f6\u51f6\u5409\u51f6\u5409\u5409\u51f6\u51f6\u5409\u5409"  // 凶吉凶凶吉凶吉吉凶凶吉吉
    };
}
