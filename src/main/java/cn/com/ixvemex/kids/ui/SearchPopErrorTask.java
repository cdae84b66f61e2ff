/*
 * Posted from the JavaScript error callback to show SearchPop's submit-failed dialog through its
 * handler.
 */
package cn.com.ixvemex.kids.ui;

class SearchPopErrorTask implements Runnable {

    final JsBridge owner;

    SearchPopErrorTask(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pop.showSubmitFailedDialog();
    }

}
