/*
 * Supplies the JavaScript bindings for twenty UI components, plus a static routine that registers
 * a native component object for each and then evaluates those bindings. Every component becomes a
 * JS class extending Base whose constructor hands the component name to super. Its setters and
 * methods convert arguments with transSingleArg or transArgs and forward them through invoke,
 * together with that name, this.objID and a method name. Each class is then published on
 * __GLOBAL__. registerComponents finishes all twenty registerComponent calls before it calls
 * evaluateScript once on the whole script.
 */
package unnamed;

/**
 * Both members are static, so an instance carries no state of its own and callers can use
 * registerComponents and componentScript without constructing one.
 */
public class HummerComponents implements ComponentProvider {

    /**
     * The script is built only from string literals joined with +, so the compiler folds the whole
     * initializer into one constant string. The field is public, static and not final, and
     * registerComponents evaluates whatever value it holds when called. Evaluation needs Base,
     * invoke, transArgs, transSingleArg and __GLOBAL__ to already exist in the engine's global
     * scope. If Base is missing, the first definition, Dialog, throws a ReferenceError and no
     * later class gets defined or published. Since transArgs' result is spread into invoke, it
     * must return an iterable, or the spread throws a TypeError.
     */
    public static String componentScript =

    "var Dialog = class Dialog extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Dialog', ...args);\n" +
    "    }\n" +
    "    set cancelable(arg) {\n" +
    "        this._cancelable = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Dialog', this.objID, 'setCancelable', arg);\n" +
    "    }\n" +
    "    get cancelable() {\n" +
    "        return this._cancelable;\n" +
    "    }\n" +
    "    set lowLayer(arg) {\n" +
    "        this._lowLayer = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Dialog', this.objID, 'setLowLayer', arg);\n" +
    "    }\n" +
    "    get lowLayer() {\n" +
    "        return this._lowLayer;\n" +
    "    }\n" +
    "    alert(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Dialog', this.objID, 'alert', ...args);\n" +
    "    }\n" +
    "    confirm(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Dialog', this.objID, 'confirm', ...args);\n" +
    "    }\n" +
    "    loading(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Dialog', this.objID, 'loading', ...args);\n" +
    "    }\n" +
    "    custom(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Dialog', this.objID, 'custom', ...args);\n" +
    "    }\n" +
    "    bottomCustom(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Dialog', this.objID, 'bottomCustom', ...args);\n" +
    "    }\n" +
    "    dismiss(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Dialog', this.objID, 'dismiss', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Dialog = Dialog;\n" +

    "var Button = class Button extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Button', ...args);\n" +
    "    }\n" +
    "    set text(arg) {\n" +
    "        this._text = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Button', this.objID, 'setText', arg);\n" +
    "    }\n" +
    "    get text() {\n" +
    "        return this._text;\n" +
    "    }\n" +
    "    set pressed(arg) {\n" +
    "        this._pressed = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Button', this.objID, 'setPressed', arg);\n" +
    "    }\n" +
    "    get pressed() {\n" +
    "        return this._pressed;\n" +
    "    }\n" +
    "    set disabled(arg) {\n" +
    "        this._disabled = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Button', this.objID, 'setDisabled', arg);\n" +
    "    }\n" +
    "    get disabled() {\n" +
    "        return this._disabled;\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Button = Button;\n" +

    "var Switch = class Switch extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Switch', ...args);\n" +
    "    }\n" +
    "    set checked(arg) {\n" +
    "        this._checked = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Switch', this.objID, 'setChecked', arg);\n" +
    "    }\n" +
    "    get checked() {\n" +
    "        return this._checked;\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Switch = Switch;\n" +

    "var View = class View extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('View', ...args);\n" +
    "    }\n" +
    "    appendChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'appendChild', ...args);\n" +
    "    }\n" +
    "    removeChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'removeChild', ...args);\n" +
    "    }\n" +
    "    removeAll(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'removeAll', ...args);\n" +
    "    }\n" +
    "    insertBefore(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'insertBefore', ...args);\n" +
    "    }\n" +
    "    replaceChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'replaceChild', ...args);\n" +
    "    }\n" +
    "    getElementById(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        return invoke('View', this.objID, 'getElementById', ...args);\n" +
    "    }\n" +
    "    layout(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'layout', ...args);\n" +
    "    }\n" +
    "    empty(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('View', this.objID, 'empty', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.View = View;\n" +

    "var Image = class Image extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Image', ...args);\n" +
    "    }\n" +
    "    set src(arg) {\n" +
    "        this._src = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Image', this.objID, 'setSrc', arg);\n" +
    "    }\n" +
    "    get src() {\n" +
    "        return this._src;\n" +
    "    }\n" +
    "    set gifSrc(arg) {\n" +
    "        this._gifSrc = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Image', this.objID, 'setGifSrc', arg);\n" +
    "    }\n" +
    "    get gifSrc() {\n" +
    "        return this._gifSrc;\n" +
    "    }\n" +
    "    set blur(arg) {\n" +
    "        this._blur = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Image', this.objID, 'setBlur', arg);\n" +
    "    }\n" +
    "    get blur() {\n" +
    "        return this._blur;\n" +
    "    }\n" +
    "    set gifRepeatCount(arg) {\n" +
    "        this._gifRepeatCount = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Image', this.objID, 'setGifRepeatCount', arg);\n" +
    "    }\n" +
    "    get gifRepeatCount() {\n" +
    "        return this._gifRepeatCount;\n" +
    "    }\n" +
    "    set imageGray(arg) {\n" +
    "        this._imageGray = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Image', this.objID, 'setImageGray', arg);\n" +
    "    }\n" +
    "    get imageGray() {\n" +
    "        return this._imageGray;\n" +
    "    }\n" +
    "    load(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Image', this.objID, 'load', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Image = Image;\n" +

    "var Anchor = class Anchor extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Anchor', ...args);\n" +
    "    }\n" +
    "    appendChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'appendChild', ...args);\n" +
    "    }\n" +
    "    removeChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'removeChild', ...args);\n" +
    "    }\n" +
    "    removeAll(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'removeAll', ...args);\n" +
    "    }\n" +
    "    insertBefore(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'insertBefore', ...args);\n" +
    "    }\n" +
    "    replaceChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'replaceChild', ...args);\n" +
    "    }\n" +
    "    getElementById(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        return invoke('Anchor', this.objID, 'getElementById', ...args);\n" +
    "    }\n" +
    "    layout(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'layout', ...args);\n" +
    "    }\n" +
    "    empty(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Anchor', this.objID, 'empty', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Anchor = Anchor;\n" +

    "var TextArea = class TextArea extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('TextArea', ...args);\n" +
    "    }\n" +
    "    set text(arg) {\n" +
    "        this._text = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('TextArea', this.objID, 'setText', arg);\n" +
    "    }\n" +
    "    get text() {\n" +
    "        return invoke('TextArea', this.objID, 'getText');\n" +
    "    }\n" +
    "    set placeholder(arg) {\n" +
    "        this._placeholder = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('TextArea', this.objID, 'setPlaceholder', arg);\n" +
    "    }\n" +
    "    get placeholder() {\n" +
    "        return this._placeholder;\n" +
    "    }\n" +
    "    set focused(arg) {\n" +
    "        this._focused = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('TextArea', this.objID, 'setFocused', arg);\n" +
    "    }\n" +
    "    get focused() {\n" +
    "        return invoke('TextArea', this.objID, 'getFocused');\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.TextArea = TextArea;\n" +

    "var Input = class Input extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Input', ...args);\n" +
    "    }\n" +
    "    set text(arg) {\n" +
    "        this._text = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Input', this.objID, 'setText', arg);\n" +
    "    }\n" +
    "    get text() {\n" +
    "        return invoke('Input', this.objID, 'getText');\n" +
    "    }\n" +
    "    set placeholder(arg) {\n" +
    "        this._placeholder = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Input', this.objID, 'setPlaceholder', arg);\n" +
    "    }\n" +
    "    get placeholder() {\n" +
    "        return this._placeholder;\n" +
    "    }\n" +
    "    set focused(arg) {\n" +
    "        this._focused = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Input', this.objID, 'setFocused', arg);\n" +
    "    }\n" +
    "    get focused() {\n" +
    "        return invoke('Input', this.objID, 'getFocused');\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Input = Input;\n" +

    "var Toast = class Toast extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Toast', ...args);\n" +
    "    }\n" +
    "    static show(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Toast', 0, 'show', ...args);\n" +
    "    }\n" +
    "    static custom(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Toast', 0, 'custom', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Toast = Toast;\n" +

    "var ViewPager = class ViewPager extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('ViewPager', ...args);\n" +
    "    }\n" +
    "    set data(arg) {\n" +
    "        this._data = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('ViewPager', this.objID, 'setData', arg);\n" +
    "    }\n" +
    "    get data() {\n" +
    "        return this._data;\n" +
    "    }\n" +
    "    setDefaultItem(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'setDefaultItem', ...args);\n" +
    "    }\n" +
    "    setCurrentItem(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'setCurrentItem', ...args);\n" +
    "    }\n" +
    "    onPageChange(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'onPageChange', ...args);\n" +
    "    }\n" +
    "    onPageScroll(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'onPageScroll', ...args);\n" +
    "    }\n" +
    "    onPageScrollStateChange(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'onPageScrollStateChange', ...args);\n" +
    "    }\n" +
    "    onItemClick(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'onItemClick', ...args);\n" +
    "    }\n" +
    "    onItemView(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'onItemView', ...args);\n" +
    "    }\n" +
    "    dbg_getDescription(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ViewPager', this.objID, 'dbg_getDescription', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.ViewPager = ViewPager;\n" +

    "var Lottie = class Lottie extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Lottie', ...args);\n" +
    "    }\n" +
    "    set loopAnimationCount(arg) {\n" +
    "        this._loopAnimationCount = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Lottie', this.objID, 'setLoopAnimationCount', arg);\n" +
    "    }\n" +
    "    get loopAnimationCount() {\n" +
    "        return invoke('Lottie', this.objID, 'getLoopAnimationCount');\n" +
    "    }\n" +
    "    play(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Lottie', this.objID, 'play', ...args);\n" +
    "    }\n" +
    "    setAnimation(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Lottie', this.objID, 'setAnimation', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Lottie = Lottie;\n" +

    "var HorizontalScroller = class HorizontalScroller extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('HorizontalScroller', ...args);\n" +
    "    }\n" +
    "    appendChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'appendChild', ...args);\n" +
    "    }\n" +
    "    removeChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'removeChild', ...args);\n" +
    "    }\n" +
    "    removeAll(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'removeAll', ...args);\n" +
    "    }\n" +
    "    insertBefore(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'insertBefore', ...args);\n" +
    "    }\n" +
    "    replaceChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'replaceChild', ...args);\n" +
    "    }\n" +
    "    getElementById(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        return invoke('HorizontalScroller', this.objID, 'getSubview', ...args);\n" +
    "    }\n" +
    "    layout(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'layout', ...args);\n" +
    "    }\n" +
    "    set showScrollBar(arg) {\n" +
    "        this._showScrollBar = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('HorizontalScroller', this.objID, 'setShowScrollBar', arg);\n" +
    "    }\n" +
    "    get showScrollBar() {\n" +
    "        return this._showScrollBar;\n" +
    "    }\n" +
    "    set bounces(arg) {\n" +
    "        this._bounces = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('HorizontalScroller', this.objID, 'setBounces', arg);\n" +
    "    }\n" +
    "    get bounces() {\n" +
    "        return this._bounces;\n" +
    "    }\n" +
    "    set forceSelfScroll(arg) {\n" +
    "        this._forceSelfScroll = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('HorizontalScroller', this.objID, 'setForceSelfScroll', arg);\n" +
    "    }\n" +
    "    get forceSelfScroll() {\n" +
    "        return this._forceSelfScroll;\n" +
    "    }\n" +
    "    scrollTo(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'scrollTo', ...args);\n" +
    "    }\n" +
    "    scrollBy(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'scrollBy', ...args);\n" +
    "    }\n" +
    "    scrollToTop(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'scrollToTop', ...args);\n" +
    "    }\n" +
    "    scrollToBottom(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'scrollToBottom', ...args);\n" +
    "    }\n" +
    "    setOnScrollToTopListener(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'setOnScrollToTopListener', ...args);\n" +
    "    }\n" +
    "    setOnScrollToBottomListener(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'setOnScrollToBottomListener', ...args);\n" +
    "    }\n" +
    "    updateContentSize(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('HorizontalScroller', this.objID, 'updateContentSize', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.HorizontalScroller = HorizontalScroller;\n" +

    "var Scroller = class Scroller extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Scroller', ...args);\n" +
    "    }\n" +
    "    set dragCriticalHeight(arg) {\n" +
    "        this._dragCriticalHeight = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setDragCriticalHeight', arg);\n" +
    "    }\n" +
    "    get dragCriticalHeight() {\n" +
    "        return invoke('Scroller', this.objID, 'getDragCriticalHeight');\n" +
    "    }\n" +
    "    set forbidInterceptScroll(arg) {\n" +
    "        this._forbidInterceptScroll = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setForbidInterceptScroll', arg);\n" +
    "    }\n" +
    "    get forbidInterceptScroll() {\n" +
    "        return this._forbidInterceptScroll;\n" +
    "    }\n" +
    "    set fixTab(arg) {\n" +
    "        this._fixTab = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setFixTab', arg);\n" +
    "    }\n" +
    "    get fixTab() {\n" +
    "        return this._fixTab;\n" +
    "    }\n" +
    "    appendChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'appendChild', ...args);\n" +
    "    }\n" +
    "    removeChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'removeChild', ...args);\n" +
    "    }\n" +
    "    removeAll(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'removeAll', ...args);\n" +
    "    }\n" +
    "    insertBefore(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'insertBefore', ...args);\n" +
    "    }\n" +
    "    replaceChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'replaceChild', ...args);\n" +
    "    }\n" +
    "    getElementById(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        return invoke('Scroller', this.objID, 'getSubview', ...args);\n" +
    "    }\n" +
    "    layout(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'layout', ...args);\n" +
    "    }\n" +
    "    set showScrollBar(arg) {\n" +
    "        this._showScrollBar = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setShowScrollBar', arg);\n" +
    "    }\n" +
    "    get showScrollBar() {\n" +
    "        return this._showScrollBar;\n" +
    "    }\n" +
    "    set refreshView(arg) {\n" +
    "        this._refreshView = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setRefreshView', arg);\n" +
    "    }\n" +
    "    get refreshView() {\n" +
    "        return this._refreshView;\n" +
    "    }\n" +
    "    set loadMoreView(arg) {\n" +
    "        this._loadMoreView = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setLoadMoreView', arg);\n" +
    "    }\n" +
    "    get loadMoreView() {\n" +
    "        return this._loadMoreView;\n" +
    "    }\n" +
    "    set onRefresh(arg) {\n" +
    "        this._onRefresh = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setOnRefresh', arg);\n" +
    "    }\n" +
    "    get onRefresh() {\n" +
    "        return this._onRefresh;\n" +
    "    }\n" +
    "    set onLoadMore(arg) {\n" +
    "        this._onLoadMore = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setOnLoadMore', arg);\n" +
    "    }\n" +
    "    get onLoadMore() {\n" +
    "        return this._onLoadMore;\n" +
    "    }\n" +
    "    stopPullRefresh(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'stopPullRefresh', ...args);\n" +
    "    }\n" +
    "    stopLoadMore(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'stopLoadMore', ...args);\n" +
    "    }\n" +
    "    set bounces(arg) {\n" +
    "        this._bounces = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Scroller', this.objID, 'setBounces', arg);\n" +
    "    }\n" +
    "    get bounces() {\n" +
    "        return this._bounces;\n" +
    "    }\n" +
    "    scrollTo(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'scrollTo', ...args);\n" +
    "    }\n" +
    "    scrollBy(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'scrollBy', ...args);\n" +
    "    }\n" +
    "    scrollToTop(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'scrollToTop', ...args);\n" +
    "    }\n" +
    "    scrollToBottom(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'scrollToBottom', ...args);\n" +
    "    }\n" +
    "    setOnScrollToTopListener(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'setOnScrollToTopListener', ...args);\n" +
    "    }\n" +
    "    setOnScrollToBottomListener(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'setOnScrollToBottomListener', ...args);\n" +
    "    }\n" +
    "    autoRefresh(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'autoRefresh', ...args);\n" +
    "    }\n" +
    "    updateContentSize(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('Scroller', this.objID, 'updateContentSize', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Scroller = Scroller;\n" +
    "__GLOBAL__.HXStickScrollView = Scroller;\n" +

    "var VerticalScroller = class VerticalScroller extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('VerticalScroller', ...args);\n" +
    "    }\n" +
    "    appendChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('VerticalScroller', this.objID, 'appendChild', ...args);\n" +
    "    }\n" +
    "    removeChild(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('VerticalScroller', this.objID, 'removeChild', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.VerticalScroller = VerticalScroller;\n" +

    "var Loading = class Loading extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Loading', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Loading = Loading;\n" +

    "var Text = class Text extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('Text', ...args);\n" +
    "    }\n" +
    "    set text(arg) {\n" +
    "        this._text = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Text', this.objID, 'setText', arg);\n" +
    "    }\n" +
    "    get text() {\n" +
    "        return this._text;\n" +
    "    }\n" +
    "    set richText(arg) {\n" +
    "        this._richText = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Text', this.objID, 'setRichText', arg);\n" +
    "    }\n" +
    "    get richText() {\n" +
    "        return this._richText;\n" +
    "    }\n" +
    "    set formattedText(arg) {\n" +
    "        this._formattedText = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Text', this.objID, 'setFormattedText', arg);\n" +
    "    }\n" +
    "    get formattedText() {\n" +
    "        return this._formattedText;\n" +
    "    }\n" +
    "    set textCopyEnable(arg) {\n" +
    "        this._textCopyEnable = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('Text', this.objID, 'setTextCopyEnable', arg);\n" +
    "    }\n" +
    "    get textCopyEnable() {\n" +
    "        return this._textCopyEnable;\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.Text = Text;\n" +

    "var ExpandableText = class ExpandableText extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('ExpandableText', ...args);\n" +
    "    }\n" +
    "    set text(arg) {\n" +
    "        this._text = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('ExpandableText', this.objID, 'setText', arg);\n" +
    "    }\n" +
    "    get text() {\n" +
    "        return this._text;\n" +
    "    }\n" +
    "    set row(arg) {\n" +
    "        this._row = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('ExpandableText', this.objID, 'setRow', arg);\n" +
    "    }\n" +
    "    get row() {\n" +
    "        return this._row;\n" +
    "    }\n" +
    "    unfold(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ExpandableText', this.objID, 'toggleText', ...args);\n" +
    "    }\n" +
    "    fold(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ExpandableText', this.objID, 'shrinkText', ...args);\n" +
    "    }\n" +
    "    registerClickEvent(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('ExpandableText', this.objID, 'registerClick', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.ExpandableText = ExpandableText;\n" +

    "var List = class List extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('List', ...args);\n" +
    "    }\n" +
    "    set refreshView(arg) {\n" +
    "        this._refreshView = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setRefreshView', arg);\n" +
    "    }\n" +
    "    get refreshView() {\n" +
    "        return this._refreshView;\n" +
    "    }\n" +
    "    set loadMoreView(arg) {\n" +
    "        this._loadMoreView = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setLoadMoreView', arg);\n" +
    "    }\n" +
    "    get loadMoreView() {\n" +
    "        return this._loadMoreView;\n" +
    "    }\n" +
    "    set onRefresh(arg) {\n" +
    "        this._onRefresh = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnRefresh', arg);\n" +
    "    }\n" +
    "    get onRefresh() {\n" +
    "        return this._onRefresh;\n" +
    "    }\n" +
    "    set onLoadMore(arg) {\n" +
    "        this._onLoadMore = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnLoadMore', arg);\n" +
    "    }\n" +
    "    get onLoadMore() {\n" +
    "        return this._onLoadMore;\n" +
    "    }\n" +
    "    set onRegister(arg) {\n" +
    "        this._onRegister = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnRegister', arg);\n" +
    "    }\n" +
    "    get onRegister() {\n" +
    "        return this._onRegister;\n" +
    "    }\n" +
    "    set onCreate(arg) {\n" +
    "        this._onCreate = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnCreate', arg);\n" +
    "    }\n" +
    "    get onCreate() {\n" +
    "        return this._onCreate;\n" +
    "    }\n" +
    "    set onUpdate(arg) {\n" +
    "        this._onUpdate = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnUpdate', arg);\n" +
    "    }\n" +
    "    get onUpdate() {\n" +
    "        return this._onUpdate;\n" +
    "    }\n" +
    "    set onVisible(arg) {\n" +
    "        this._onVisible = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnVisible', arg);\n" +
    "    }\n" +
    "    get onVisible() {\n" +
    "        return this._onVisible;\n" +
    "    }\n" +
    "    set onInVisible(arg) {\n" +
    "        this._onInVisible = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setOnInVisible', arg);\n" +
    "    }\n" +
    "    get onInVisible() {\n" +
    "        return this._onInVisible;\n" +
    "    }\n" +
    "    set showScrollBar(arg) {\n" +
    "        this._showScrollBar = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setShowScrollBar', arg);\n" +
    "    }\n" +
    "    get showScrollBar() {\n" +
    "        return this._showScrollBar;\n" +
    "    }\n" +
    "    set bounces(arg) {\n" +
    "        this._bounces = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setBounces', arg);\n" +
    "    }\n" +
    "    get bounces() {\n" +
    "        return this._bounces;\n" +
    "    }\n" +
    "    set scrollEnabled(arg) {\n" +
    "        this._scrollEnabled = arg;\n" +
    "        arg = transSingleArg(arg);\n" +
    "        invoke('List', this.objID, 'setScrollEnabled', arg);\n" +
    "    }\n" +
    "    get scrollEnabled() {\n" +
    "        return this._scrollEnabled;\n" +
    "    }\n" +
    "    refresh(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'refresh', ...args);\n" +
    "    }\n" +
    "    partialRefresh(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'partialRefresh', ...args);\n" +
    "    }\n" +
    "    stopPullRefresh(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'stopPullRefresh', ...args);\n" +
    "    }\n" +
    "    stopLoadMore(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'stopLoadMore', ...args);\n" +
    "    }\n" +
    "    scrollTo(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'scrollTo', ...args);\n" +
    "    }\n" +
    "    scrollBy(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'scrollBy', ...args);\n" +
    "    }\n" +
    "    scrollToPosition(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'scrollToPosition', ...args);\n" +
    "    }\n" +
    "    autoRefresh(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'autoRefresh', ...args);\n" +
    "    }\n" +
    "    smoothScrollToPosition(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'smoothScrollToPosition', ...args);\n" +
    "    }\n" +
    "    dbg_getDescription(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('List', this.objID, 'dbg_getDescription', ...args);\n" +
    "    }\n" +
    "    getVisibleItemRange(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        return invoke('List', this.objID, 'getVisibleItemStartAndEndIndex', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.List = List;\n" +
    "__GLOBAL__.HXList = List;\n" +

    "var CanvasView = class CanvasView extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('CanvasView', ...args);\n" +
    "    }\n" +
    "    getCanvasContext(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        return invoke('CanvasView', this.objID, 'getCanvasContext', ...args);\n" +
    "    }\n" +
    "    drawImage(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'drawImage', ...args);\n" +
    "    }\n" +
    "    fillRect(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fillRect', ...args);\n" +
    "    }\n" +
    "    strokeRect(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'strokeRect', ...args);\n" +
    "    }\n" +
    "    fillCircle(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fillCircle', ...args);\n" +
    "    }\n" +
    "    strokeCircle(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'strokeCircle', ...args);\n" +
    "    }\n" +
    "    fontSize(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fontSize', ...args);\n" +
    "    }\n" +
    "    fillText(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fillText', ...args);\n" +
    "    }\n" +
    "    arc(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'arc', ...args);\n" +
    "    }\n" +
    "    drawLine(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'drawLine', ...args);\n" +
    "    }\n" +
    "    drawLines(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'drawLines', ...args);\n" +
    "    }\n" +
    "    strokeEllipse(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'ellipse', ...args);\n" +
    "    }\n" +
    "    fillEllipse(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fillEllipse', ...args);\n" +
    "    }\n" +
    "    lineWidth(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'lineWidth', ...args);\n" +
    "    }\n" +
    "    lineColor(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'lineColor', ...args);\n" +
    "    }\n" +
    "    lineJoin(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'lineJoin', ...args);\n" +
    "    }\n" +
    "    fillColor(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fillColor', ...args);\n" +
    "    }\n" +
    "    textColor(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'textColor', ...args);\n" +
    "    }\n" +
    "    lineCap(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'lineCap', ...args);\n" +
    "    }\n" +
    "    hxaddLine(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'hxdrawLine', ...args);\n" +
    "    }\n" +
    "    hxdraw(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'hxdraw', ...args);\n" +
    "    }\n" +
    "    hxclean(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'hxclear', ...args);\n" +
    "    }\n" +
    "    lineDash(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'lineDash', ...args);\n" +
    "    }\n" +
    "    fillStrokeShape(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'fillStrokeShape', ...args);\n" +
    "    }\n" +
    "    resetPaint(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasView', this.objID, 'resetPaint', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.CanvasView = CanvasView;\n" +
    "__GLOBAL__.HXCanvasView = CanvasView;\n" +

    "var CanvasPath = class CanvasPath extends Base {\n" +
    "    constructor(...args) {\n" +
    "        super('CanvasPath', ...args);\n" +
    "    }\n" +
    "    moveTo(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasPath', this.objID, 'moveTo', ...args);\n" +
    "    }\n" +
    "    lineTo(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasPath', this.objID, 'lineTo', ...args);\n" +
    "    }\n" +
    "    close(...args) {\n" +
    "        let stash = args;\n" +
    "        args = transArgs(...args);\n" +
    "        invoke('CanvasPath', this.objID, 'close', ...args);\n" +
    "    }\n" +
    "}\n" +
    "__GLOBAL__.CanvasPath = CanvasPath;\n";

    // Registers the native side of every built-in component, then loads their JS bindings.
    public static void registerComponents(ImageRequest2 registry) {
        // In the script, Dialog exposes cancelable and lowLayer as accessor pairs. Each setter
        // first stores the raw value in an underscore field, then converts it with transSingleArg
        // and sends it as setCancelable or setLowLayer. The getter therefore returns the value
        // exactly as the caller assigned it, or undefined before the first assignment. The six
        // methods alert, confirm, loading, custom, bottomCustom and dismiss spread the converted
        // arguments into invoke under the same method name. None of them returns invoke's result,
        // so each call yields undefined in JS.
        registry.registerComponent(new DialogComponent());
        // Button in the script has three accessors: text, pressed and disabled. A getter here
        // never calls invoke and reports only the last value assigned from JS. For example,
        // button.text = 'OK' stores 'OK' in _text and sends transSingleArg('OK') as setText. A
        // later read of button.text then returns 'OK' with no native round trip. Because each
        // assignment sends its own invoke immediately, setting text and then disabled reaches the
        // native side as two separate calls in that order.
        registry.registerComponent(new ButtonComponent());
        // Switch in the script defines only a checked accessor pair, using the same
        // cache-then-send pattern as Button. The constructor does not initialise _checked, so
        // reading checked before any assignment gives undefined rather than a state read back from
        // the native side. Assigning true stores true in _checked and sends the converted value as
        // setChecked.
        registry.registerComponent(new SwitchComponent());
        // View in the script has eight child-management methods: appendChild, removeChild,
        // removeAll, insertBefore, replaceChild, getElementById, layout and empty. Each forwards
        // under its own name. getElementById is the only one that returns invoke's result; the
        // other seven yield undefined. Note that View sends the literal method name
        // 'getElementById', while HorizontalScroller and Scroller send 'getSubview' for the same
        // JS method. The native name therefore depends on which class the call is made on.
        registry.registerComponent(new ViewComponent());
        // Image in the script caches and forwards five properties: src, gifSrc, blur,
        // gifRepeatCount and imageGray, sent as setSrc, setGifSrc, setBlur, setGifRepeatCount and
        // setImageGray. The getters return the cached raw values only. load is the sole method; it
        // passes all converted arguments through and returns nothing. Since every setter sends at
        // once, assigning src and then blur produces two invokes in exactly that order.
        registry.registerComponent(new ImageComponent());
        // Anchor in the script repeats View's eight child methods, sending the same native method
        // names, including 'getElementById'. The only difference is that it passes 'Anchor' as the
        // component name to invoke. Code written against View's child methods therefore calls an
        // Anchor the same way. An edit to one class's method list leaves the other unchanged
        // unless it is repeated there.
        registry.registerComponent(new AnchorComponent());
        // TextArea in the script differs from the cached-accessor pattern for text and focused.
        // Their getters call invoke with getText or getFocused and no further arguments, and
        // return the native answer. The setters still write _text and _focused, but those getters
        // never read the fields. After ta.text = 'a', a read of ta.text returns whatever getText
        // reports rather than the stored 'a'. placeholder stays purely cached: its getter returns
        // _placeholder without calling invoke.
        registry.registerComponent(new TextAreaComponent());
        // Input in the script has the same shape as TextArea, with 'Input' as the component name.
        // text and focused are read back from the native side through getText and getFocused on
        // every access. placeholder is answered from the cached _placeholder. Assigning text sends
        // setText right away, so a read straight after an assignment reflects whatever the native
        // side now reports.
        registry.registerComponent(new InputComponent());
        // Toast in the script declares show and custom as static methods. They pass 0 as the
        // object id instead of this.objID, so they are called on the class itself, as in
        // Toast.show(...), with no instance. The constructor still passes 'Toast' to Base for code
        // that creates an instance, but no instance members are defined beyond it.
        registry.registerComponent(new ToastComponent());
        // ViewPager in the script caches data and sends it as setData. Its eight other members are
        // plain methods forwarded under their own names: setDefaultItem, setCurrentItem,
        // onPageChange, onPageScroll, onPageScrollStateChange, onItemClick, onItemView and
        // dbg_getDescription. The on* members are methods, not accessors, so they are called, as
        // in pager.onPageChange(fn), rather than assigned. Their arguments go through transArgs
        // like any other. None of the eight returns a value.
        registry.registerComponent(new ViewPagerComponent());
        // Lottie in the script reads loopAnimationCount from the native side through
        // getLoopAnimationCount and never consults the cached _loopAnimationCount. The setter
        // still writes that field and sends setLoopAnimationCount. play and setAnimation forward
        // their converted arguments under their own names and return nothing. Each call is sent at
        // once, so JS call order decides whether setAnimation reaches the native side before play.
        registry.registerComponent(new LottieComponent());
        // HorizontalScroller in the script has seven child methods; unlike View, it has no empty.
        // Its getElementById returns the result of the native method 'getSubview', not
        // 'getElementById'. showScrollBar, bounces and forceSelfScroll are cached accessors.
        // scrollTo, scrollBy, scrollToTop, scrollToBottom, the two setOnScrollTo*Listener methods
        // and updateContentSize forward under their own names. The listeners are passed as method
        // arguments rather than assigned, and none of these methods returns a value.
        registry.registerComponent(new HorizontalScrollerComponent());
        // Scroller in the script is published twice, as Scroller and as HXStickScrollView. Both
        // names refer to one class object, so instances made through either send 'Scroller' to
        // invoke and pass instanceof for both. dragCriticalHeight is read back natively via
        // getDragCriticalHeight. refreshView, loadMoreView, onRefresh and onLoadMore are assigned
        // as cached accessors, unlike ViewPager's on* methods. stopPullRefresh, stopLoadMore and
        // autoRefresh forward as methods. getElementById maps to 'getSubview'.
        registry.registerComponent(new ScrollerComponent());
        // VerticalScroller in the script defines only appendChild and removeChild, which are
        // forwarded under their own names. It has none of the other View-style child methods,
        // accessors or scroll calls. Any other member used on it resolves only through the
        // prototype chain to Base.
        registry.registerComponent(new VerticalScrollerComponent());
        // Loading in the script defines nothing but its constructor, which passes 'Loading' and
        // all constructor arguments to Base. Every behaviour a Loading instance has comes from
        // Base.
        registry.registerComponent(new LoadingComponent());
        // Text in the script caches and forwards four accessors: text, richText, formattedText and
        // textCopyEnable, sent as setText, setRichText, setFormattedText and setTextCopyEnable.
        // Unlike TextArea and Input, its text getter never calls invoke and returns the last JS
        // assignment. Each accessor is sent separately, so assigning both text and richText
        // results in two native calls in assignment order.
        registry.registerComponent(new TextComponent());
        // ExpandableText in the script has three methods whose JS names differ from the native
        // method names they send. unfold sends 'toggleText', fold sends 'shrinkText', and
        // registerClickEvent sends 'registerClick'. Renaming either side of a pair breaks that
        // call, because the string literal is the only link between them. text and row are
        // ordinary cached accessors, sent as setText and setRow.
        registry.registerComponent(new ExpandableTextComponent());
        // List in the script is published as both List and HXList, one class object under two
        // names. Twelve cached accessors include the callbacks onRegister, onCreate, onUpdate,
        // onVisible and onInVisible. Because the raw value is cached before conversion, reading
        // list.onCreate returns the original function rather than its converted form. Of its
        // eleven methods, only getVisibleItemRange returns a value; it comes from the native
        // 'getVisibleItemStartAndEndIndex'. The other ten, including dbg_getDescription, yield
        // undefined.
        registry.registerComponent(new ListComponent());
        // CanvasView in the script is published as both CanvasView and HXCanvasView. It has no
        // accessors, so styling goes through method calls such as canvas.lineWidth(2), and
        // assignment plays no part. Three methods send different native names: strokeEllipse sends
        // 'ellipse', hxaddLine sends 'hxdrawLine', and hxclean sends 'hxclear'. getCanvasContext
        // is the only method returning invoke's result. Every call is sent immediately, so drawing
        // happens in JS call order.
        registry.registerComponent(new CanvasViewComponent());
        // CanvasPath in the script forwards moveTo, lineTo and close under their own names. Each
        // call is a separate invoke sent at once. For example, moveTo(0, 0), lineTo(10, 0) and
        // close() reach the native side as three calls in that order. None of them returns
        // anything, so calls cannot be chained.
        registry.registerComponent(new CanvasPathComponent());

        // This runs only after all twenty registerComponent calls above have returned, so no class
        // definition in the script is evaluated before every component is registered. The script
        // is evaluated as one unit, with "hummer_component.js" passed alongside it as its name.
        // The registration calls follow the same order as the class definitions in
        // componentScript, from Dialog through CanvasPath.
        registry.evaluateScript(componentScript, "hummer_component.js");
   }
}
