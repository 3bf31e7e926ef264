package unnamed;

import java.util.List;
import unnamed.UserAccount;

/** Members whose job the callers do not show keep neutral values. */
public class AccountSelectListener {
    public void a(int p0, String p1) {}
    public AccountInfo a() { return null; }
    public UserAccount getAccount() { return null; }
    public List<AccountInfo> b() { return new java.util.ArrayList<>(); }
    public void a(String p0) {}
    public void a(boolean p0) {}
    public void b(AccountInfo p0) {}
    public void c() {}
    public void d() {}
    public void g() {}
    public void c(AccountInfo p0) {}
    public void h() {}
    public long e() { return 0L; }
    public boolean f() { return false; }
    public boolean d(AccountInfo p0) { return false; }
    public void i() {}
    public void j() {}
    public void onItemClick(int p0, String p1) {}
    public AccountInfo getSelectedAccount() { return null; }
    public void onAccountSelected(AccountInfo p0) {}
    public void onAccountSelected(AccountInfo2 p0) {}
}
