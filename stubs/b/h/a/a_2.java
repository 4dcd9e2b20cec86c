// Stand-in for the fragment library's back-stack record (shortened names): hands each step on to
// an androidx FragmentTransaction.
package b.h.a;

import androidx.fragment.app.FragmentTransaction;

public class a_2 extends q {
    public FragmentTransaction transaction;

    public a_2(j manager) {
        transaction = manager.manager.beginTransaction();
    }

    @Override
    public a_2 d(d f) {
        transaction.hide(f);
        return this;
    }

    @Override
    public a_2 e(d f) {
        transaction.remove(f);
        return this;
    }

    @Override
    public int c() {
        return transaction.commit();
    }

    @Override
    public int b() {
        return transaction.commitAllowingStateLoss();
    }

    // op 1 adds f to the container under tag
    public a_2 j(int containerId, d f, String tag, int op) {
        if (op == 1) {
            transaction.add(containerId, f, tag);
        }
        return this;
    }

    // applies one op: 1 add, 3 remove, 4 hide, 5 show
    public a_2 g(a_3 op) {
        switch (op.op) {
            case 1:
                transaction.add(op.f, null);
                break;
            case 3:
                transaction.remove(op.f);
                break;
            case 4:
                transaction.hide(op.f);
                break;
            case 5:
                transaction.show(op.f);
                break;
        }
        return this;
    }

    // one step of a transaction
    public static class a_3 {
        public int op;
        public d f;

        public a_3(int op, d f) {
            this.op = op;
            this.f = f;
        }
    }
}
