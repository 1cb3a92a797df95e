// Stand-in backend: the lawyer side's lists. Work a lawyer can still take (his home), the work he
// has taken part in (his orders), and the home case tabs (open work of one kind). Taking and
// finishing the work happens in the calls of each area (ConsultCalls, EntrustCalls, WritCalls).
// Part of the backend stand-in (see StandInServer).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LawyerCalls {

    private LawyerCalls() {
    }

    static void register() {
        StandInServer.on("netLawyerGetlawyerAcceptableList", req -> {
            Calls.needLawyer(req.p("lawyerId"));
            return Calls.page(Affairs.acceptable(req.p("lawyerId"), -1), req);
        });
        StandInServer.on("netLawyerOrderList", req -> {
            Calls.needLawyer(req.p("lawyerId"));
            return Calls.page(Affairs.ofLawyer(req.p("lawyerId")), req);
        });
        // The home case tabs send no lawyer: open work of their kind, for any lawyer.
        StandInServer.on("lawyerHomeCaseExamination", req -> Calls.page(Affairs.acceptable("", Affairs.EXAMINATION), req));
        StandInServer.on("lawyerHomeCaseDispute", req -> Calls.page(Affairs.acceptable("", Affairs.DISPUTE), req));
        StandInServer.on("lawyerHomeCaseConsult", req -> Calls.page(Affairs.acceptable("", Affairs.CONSULTING), req));
        StandInServer.on("lawyerHomeCaseEntrust", req -> Calls.page(Affairs.acceptable("", Affairs.ENTRUST), req));
        StandInServer.on("lawyerHomeCaseWrit", req -> Calls.page(Affairs.acceptable("", Affairs.WRITE_MADE), req));
        // Shared cases: telephone consultings finished and shared by their users (status 2).
        StandInServer.on("lawyerHomeCaseShare", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Calls.db().where("telConsultings", t -> Calls.i(t, "status") == 2)) {
                out.add(Affairs.view(Affairs.TEL_CONSULTING, t, ""));
            }
            return Calls.page(out, req);
        });
    }
}
